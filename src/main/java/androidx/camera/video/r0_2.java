/*
 * Packs a target, an argument and a kind into a Runnable for a later call; run casts both stored
 * objects to the types the chosen branch needs.
 */
package androidx.camera.video;

import android.view.Surface;

import androidx.camera.video.internal.encoder.Encoder;

public final class r0_2 implements Runnable {
    /**
     * 0 sends a Surface to VideoEncoderSession.c; any other value sends an Encoder to Recorder.e.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public r0_2(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.a;
        Object argument = this.c;
        Object target = this.b;
        // The kind selects which target the call is dispatched to.
        switch (kind) {
            case 0:
                VideoEncoderSession.c((VideoEncoderSession) target, (Surface) argument);
                return;
            default:
                Recorder.e((Recorder) target, (Encoder) argument);
                return;
        }
    }
}
