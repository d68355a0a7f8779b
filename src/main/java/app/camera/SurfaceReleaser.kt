/*
 * Runs when a camera surface request finishes: always releases the given Surface, and also
 * releases the view's SurfaceTexture unless the view is set to keep its texture.
 */
package app.camera

import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer
import com.melody.opengl.camerax.GLCameraView

class SurfaceReleaser(private val surface: Surface, private val cameraView: GLCameraView) : Consumer<SurfaceRequest.Result> {
    override fun accept(t: SurfaceRequest.Result) {
        surface.release()
        if (!cameraView.keepTexture) {
            if (cameraView.surfaceTexture != null) {
                cameraView.surfaceTexture!!.release()
            }
        }
    }
}
