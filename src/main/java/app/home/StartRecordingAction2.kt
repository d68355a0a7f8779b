/*
 * Starts a single-frame capture from the GL camera renderer. It plays the shutter animation,
 * prepares a temporary ".tmp" output file and arms the renderer with a handler. When an image Uri
 * arrives, that handler launches SavePhotoCoroutine on the main thread, with HomeErrorHandler
 * observing its completion.
 */
package app.home

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.camera.save.ImageResultHandler
import com.melody.opengl.camerax.GLCameraView
import com.quarolia.truetimecamera.camera.CameraController
import com.quarolia.truetimecamera.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StartRecordingAction2(private val activity: HomeActivity) : () -> Unit {
    override operator fun invoke() {
        HomeActivity.playShutterAnimation(activity)
        val controller = activity.cameraXController
        val onCompleted: (Uri) -> Unit = { uri ->
            activity.lifecycleScope.launch(Dispatchers.Main) { SavePhotoCoroutine(activity, uri).run() }
                .invokeOnCompletion(HomeErrorHandler(activity))
        }
        controller.outputDirectory.mkdirs()
        val absolutePath = CameraController.createOutputFile(controller.outputDirectory, ".tmp").absolutePath
        val handler = ImageResultHandler(onCompleted)
        val cameraView: GLCameraView = controller.cameraView
        val renderer = cameraView.renderer
        // Only one frame capture may be pending at a time
        if (!renderer.isCapturing) {
            // The path and handler are assigned before isCapturing is raised, so the capture is
            // armed only once both are in place.
            renderer.capturePath = absolutePath
            renderer.onCompleted = handler
            renderer.isCapturing = true
        }
    }
}
