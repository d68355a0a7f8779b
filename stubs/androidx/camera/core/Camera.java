// Stand-in for CameraX's Camera (androidx.camera:camera-core), which the build can't have: the bound
// camera's info and control.
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
