/*
 * Adapts a plain callback to Animator.AnimatorListener, firing it only from onAnimationEnd and
 * ignoring start, repeat and cancel events.
 */
package phonelogin.ui

import android.animation.Animator

/** Runs [callback] once the animation ends. */
class AnimatorCallbackListener(private val callback: () -> Unit)
    : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        callback()
    }
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
}
