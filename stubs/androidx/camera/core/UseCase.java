// Stand-in for CameraX's UseCase (androidx.camera:camera-core), which the build can't have: the base
// of the use cases that ProcessCameraProvider binds. The stand-in keeps only the bind and unbind
// hooks its provider calls.
package androidx.camera.core;

import android.util.Size;

public abstract class UseCase {
    /** Called by the provider when the use case is bound to a camera with that output size. */
    public abstract void onBind(Size resolution);

    /** Called by the provider when the use case is unbound. */
    public abstract void onUnbind();
}
