// Stand-in for CameraX's Preview use case (androidx.camera:camera-core), which the build can't have.
// It has no image source: when bound it asks its SurfaceProvider for a surface of the camera's
// output size, and tells the request when it is unbound; the GL camera view draws the frames.
package androidx.camera.core;

import android.util.Size;

public final class Preview extends UseCase {
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private SurfaceProvider surfaceProvider;
    private SurfaceRequest request;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    @Override
    public void onBind(Size resolution) {
        onUnbind();
        request = new SurfaceRequest(resolution);
        if (surfaceProvider != null) surfaceProvider.onSurfaceRequested(request);
    }

    @Override
    public void onUnbind() {
        if (request != null) request.release();
        request = null;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
