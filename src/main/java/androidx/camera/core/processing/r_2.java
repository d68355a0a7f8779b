/*
 * Packages a deferred call as a Runnable for posting to an executor: three untyped arguments and a
 * selector are captured at construction and cast at run time to the chosen helper's parameter
 * types.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.Recorder;

import java.util.Map;

public final class r_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The selector comes last, after the three arguments in the order the helper takes them; a
     * mismatched argument fails with ClassCastException only when run executes.
     */
    public r_2(Object first, Object second, Object third, int kind) {
        a = kind;
        b = first;
        c = second;
        d = third;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object third = this.d;
        Object second = this.c;
        Object first = this.b;
        // The kind picks which of the two wrapped calls this runnable performs
        switch (kind) {
            case 0:
                SurfaceProcessorNode.a((SurfaceProcessorNode) first, (SurfaceEdge) second, (Map.Entry) third);
                return;
            default:
                Recorder.a((Recorder) first, (SurfaceRequest) second, (Timebase) third);
                return;
        }
    }
}
