/*
 * Links a Glide load to a suspended coroutine. A ready resource resumes it with that resource, a
 * failed load resumes it with a RuntimeException, and a cleared load cancels it.
 */
package app.util5

import android.graphics.drawable.Drawable
import kotlinx.coroutines.CancellableContinuation
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ResumableTarget(private val continuation: CancellableContinuation<Any>) : CustomTarget<Any>() {
    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        continuation.resumeWith(Result.success(resource))
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        continuation.resumeWith(Result.failure(RuntimeException("Load failed")))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        continuation.cancel(null)
    }
}
