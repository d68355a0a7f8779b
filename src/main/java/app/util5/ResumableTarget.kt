package app.util5

import android.graphics.drawable.Drawable
import kotlinx.coroutines.CancellableContinuation
import n3.c_2

class ResumableTarget(private val continuation: CancellableContinuation<Any>) : c_2<Any>() {
    override fun b(resource: Any) {
        // The continuation may resume only once, so a second callback after any resume would
        // throw.
        continuation.resumeWith(Result.success(resource))
    }

    override fun e(errorDrawable: Drawable?) {
        // A failed load ends the wait with a RuntimeException.
        continuation.resumeWith(Result.failure(RuntimeException("Load failed")))
    }

    override fun i(placeholder: Drawable?) {
        // This callback cancels the waiting coroutine instead of resuming it.
        continuation.cancel(null)
    }
}
