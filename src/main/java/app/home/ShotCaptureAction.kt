package app.home

import androidx.lifecycle.lifecycleScope
import app.camera.BitmapUriCallback
import app.common.GlobalState
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.camera.CameraController
import com.quarolia.truetimecamera.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Captures a shot when the capture button is pressed.
 * Once the number of pending items has reached the current limit, it swaps the capture mode
 * icon and saves the series (SavePhotoCoroutine2) on the main dispatcher instead.
 */
class ShotCaptureAction(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        // With no current entry there is no limit and a shot is always taken; otherwise
        // pending.size >= limit, so a limit of 3 with 3 pending switches to the watermark flow.
        val reachedLimit = GlobalState.current != null &&
            GlobalState.pending.size >= (GlobalState.current?.maxCount ?: 0)
        if (reachedLimit) {
            activity.binding.shot.binding.ivShutter.setImageResource(R.drawable.ic_watermark)
            activity.lifecycleScope.launch(Dispatchers.Main) { SavePhotoCoroutine2(activity, true).run() }
        } else {
            HomeActivity.playShutterAnimation(activity)
            val controller = activity.cameraXController
            val onCompleted = BitmapReadyCallback(activity)
            // The output directory must exist before createOutputFile can place the new file in it.
            controller.outputDirectory.mkdirs()
            val absolutePath = CameraController.createOutputFile(controller.outputDirectory, ".shot").absolutePath
            val renderer = controller.cameraView.renderer
            // Only one shot request is queued at a time
            if (!renderer.shotRequested) {
                renderer.shotPath = absolutePath
                renderer.onShotCompleted = BitmapUriCallback(onCompleted)
                // The flag is raised last, so the path and callback are already set when the
                // renderer sees it.
                renderer.shotRequested = true
            }
        }
    }
}
