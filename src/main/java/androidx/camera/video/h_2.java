/*
 * Wraps one deferred call as a Runnable: the constructor stores a target, an argument and a kind,
 * and run later casts the first two and passes them to Recorder.i or ViewTransition.a.
 */
package androidx.camera.video;

import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;

import java.io.Serializable;

public final class h_2 implements Runnable {
    /**
     * Only 0 picks the Recorder branch; every other value picks the ViewTransition branch.
     */
    public final int a;
    public final Object b;
    public final Serializable c;

    public h_2(Object target, Serializable argument, int kind) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.a;
        Serializable argument = this.c;
        Object target = this.b;
        // The kind selects which target the call is dispatched to.
        switch (kind) {
            case 0:
                Recorder.i((Recorder) target, (VideoOutput.SourceState) argument);
                return;
            default:
                ViewTransition.a((ViewTransition) target, (View[]) argument);
                return;
        }
    }
}
