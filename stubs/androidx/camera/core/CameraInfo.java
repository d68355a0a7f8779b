// Stand-in for CameraX's CameraInfo (androidx.camera:camera-core), which the build can't have.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();

    LiveData<CameraState> getCameraState();

    LiveData<ZoomState> getZoomState();
}
