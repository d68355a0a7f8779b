/*
 * Camera screen hook: onStart plus setters for a watermark-hide listener and a watermark-show
 * listener.
 */
package app.camera2;

import com.quarolia.truetimecamera.home.ui.WatermarkHideAction;
import com.quarolia.truetimecamera.home.ui.WatermarkShowAction;

public interface CameraCallback {
    void onStart();

    void setPreviewListener(WatermarkHideAction listener);

    void setListener(WatermarkShowAction listener);
}
