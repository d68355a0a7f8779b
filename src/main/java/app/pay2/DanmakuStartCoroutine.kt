/*
 * Runs the scroll coroutine only while the fragment is at least STARTED, since repeatOnLifecycle
 * cancels it on stop and starts it again on the next start.
 */
package app.pay2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.common.pay.ui.SubMultiProductsFragment
import java.util.concurrent.CancellationException

class DanmakuStartCoroutine(private val fragment: SubMultiProductsFragment, private val frameCallback: ScrollNudgeTask) {
    suspend fun invokeSuspend() {
        try {
            val lifecycle = fragment.lifecycle
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                DanmakuScrollCoroutine(fragment, frameCallback).invokeSuspend()
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still ends; any other exception is
            // dropped.
            if (e is CancellationException) throw e
        }
    }

}
