package app.home

import android.view.View
import com.quarolia.truetimecamera.camera.CameraController
import com.quarolia.truetimecamera.home.HomeActivity

internal class StartRecordingAction(private val activity: HomeActivity, private val onComplete: () -> Unit) : () -> Unit {

    override fun invoke() {
        HomeActivity.setToolbarVisible(activity, false)
        activity.saveSnapshot()

        // Recorder setup runs only when the camera is ready. onComplete and the duration view run
        // in every case.
        activity.cameraXController.run {
            if (!isCameraReady()) return@run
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
        activity.binding.recordVideo.tvDuration?.visibility = View.VISIBLE
    }
}
