/*
 * Static default implementations of VideoOutput hooks, each taking the output as its first
 * argument.
 */
package androidx.camera.video;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.Timebase;

public final class s0_2 {
    /**
     * Always yields an observable holding null, whatever the output.
     */
    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static Observable a(VideoOutput output) {
        return ConstantObservable.withValue(null);
    }

    /**
     * Returns the shared always-active stream info observable without reading the output.
     */
    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static Observable b(VideoOutput output) {
        return StreamInfo.ALWAYS_ACTIVE_OBSERVABLE;
    }

    /**
     * Leaves the output untouched when the source state changes.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static void c(VideoOutput output, @NonNull VideoOutput.SourceState sourceState) {
    }

    /**
     * Forwards only the surface request; the timebase is dropped.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static void d(VideoOutput output, @NonNull SurfaceRequest surfaceRequest, @NonNull Timebase timebase) {
        output.onSurfaceRequested(surfaceRequest);
    }
}
