package app.camera

import app.camera.save.SaveNameHandler
import com.melody.opengl.camerax.GLCameraView

/**
 * Hands the recorder's output file path to the handler. Returns null when no handler is set.
 */
class LocationNotifier(private val callback: SaveNameHandler?, private val cameraView: GLCameraView) : (() -> Unit?) {
    override fun invoke(): Unit? {
        return callback?.invoke(cameraView.recorder.outputPath)
    }
}
