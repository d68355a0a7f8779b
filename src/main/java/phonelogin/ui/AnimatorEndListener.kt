/*
 * Animator listener that runs its action when an animation ends, ignoring start, cancel and repeat
 * events.
 */
package phonelogin.ui

import android.animation.Animator

//动画监听
internal class AnimatorEndListener(private val action: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    /**
     * Android also calls this after a cancel, so the action runs then too.
     */
    override fun onAnimationEnd(animation: Animator) {
        action.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
