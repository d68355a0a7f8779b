/*
 * Moves a progress bar from a fixed starting value up to 100, following the animator's fraction on
 * each frame.
 */
package phonelogin.ui;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressState state;
    public final int targetProgress;

    public ProgressAnimatorListener(ProgressState progressState, int i) {
        this.state = progressState;
        this.targetProgress = i;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ProgressState progressState = this.state;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        int i = this.targetProgress;
        // Fraction f maps to start + f × (100 − start), truncated to an int. For example, a start
        // of 40 at f = 0.5 gives 40 + 30 = 70, and f = 1 gives 100.
        progressState.progressBar.setProgress((int) ((animatedFraction * (100 - i)) + i));
    }
}
