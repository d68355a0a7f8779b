// Stand-in for CameraX's ZoomState (androidx.camera:camera-core), which the build can't have.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMinZoomRatio();

    float getMaxZoomRatio();
}
