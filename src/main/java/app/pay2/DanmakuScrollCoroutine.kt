/*
 * Posts the frame callback on the container's animation queue, then suspends until cancelled and
 * removes the callback in finally, so it stops with the coroutine.
 */
package app.pay2

import com.common.pay.ui.SubMultiProductsFragment
import kotlinx.coroutines.awaitCancellation

class DanmakuScrollCoroutine(private val fragment: SubMultiProductsFragment, private val frameCallback: ScrollNudgeTask) {
    suspend fun invokeSuspend() {
        fragment.viewBinding?.container?.postOnAnimation(frameCallback)
        try {
            awaitCancellation()
        } finally {
            fragment.viewBinding?.container?.removeCallbacks(frameCallback)
        }
    }

}
