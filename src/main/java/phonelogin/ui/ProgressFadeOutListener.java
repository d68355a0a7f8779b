/*
 * When the attached animator ends, clears any view animation still set on the shared progress bar.
 */
package phonelogin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressFadeOutListener extends AnimatorListenerAdapter {
    public final ProgressState state;

    public ProgressFadeOutListener(ProgressState state) {
        this.state = state;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.state.progressBar.clearAnimation();
    }
}
