package app.home

import android.view.View
import com.quarolia.truetimecamera.camera.CameraController
import com.quarolia.truetimecamera.home.HomeActivity

internal class StartRecordingAction(private val activity: HomeActivity, private val onComplete: () -> Unit) : () -> Unit {

    override fun invoke() {
        activity.setToolbarVisible(false)
        activity.saveSnapshot()

        // Recorder setup runs only when isCameraReady() is false. onComplete and the duration view
        // run in every case.
        activity.cameraXController.run {
            if (isCameraReady()) return@run
            outputDirectory.mkdirs()
            // Output goes to a new .mp4 file, so the directory is created first.
            val outputFile = CameraController.createOutputFile(outputDirectory, ".mp4")
            val filePath = outputFile.absolutePath
            val recorder = cameraView.recorder
            recorder.outputPath = filePath
            recorder.duration.value = "00:00"
            recorder.recording = true
        }
        onComplete()
        activity.binding.controlPanel.tvDuration?.visibility = View.VISIBLE
    }
}
