// Stand-in for CameraX's SurfaceRequest (androidx.camera:camera-core), which the build can't have:
// the output size the bound camera asks a preview surface for, and a release callback run when the
// preview is unbound.
package androidx.camera.core;

import android.util.Size;

public final class SurfaceRequest {
    private final Size resolution;
    private Runnable releaseListener;

    SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public void setReleaseListener(Runnable listener) {
        releaseListener = listener;
    }

    void release() {
        if (releaseListener != null) releaseListener.run();
    }
}
