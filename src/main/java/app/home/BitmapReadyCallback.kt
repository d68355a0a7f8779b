/*
 * Turns a captured frame into a queued shot by rendering the watermark foreground layout to a
 * bitmap, merging it over the frame, rotating the result by the watermark's degrees and appending
 * it to GlobalState.pending. The cancel/complete controls are shown and the shot hint advanced on
 * the main thread only when the merge returns a bitmap.
 */
package app.home

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.common.GlobalState
import app.util5.BitmapUtils
import com.quarolia.truetimecamera.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BitmapReadyCallback(private val activity: HomeActivity) : (Bitmap) -> Unit {
    override operator fun invoke(bitmap: Bitmap) {
        activity.lifecycleScope.launch {
            val foreground = BitmapUtils.toBitmap(activity.binding.watermarkSuit.foregroundLayout)
            val merged = HomeActivity.mergeBitmaps(activity, bitmap, foreground)
            if (merged != null) {
                val rotated = BitmapUtils.rotateBitmap(merged, activity.binding.watermarkSuit.degrees)
                GlobalState.pending.add(rotated)
                activity.lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        activity.updateShotControls(showCancelComplete = true)
                        val ctrl = activity.binding.shotHint
                        if (ctrl.index < ctrl.shotCount) {
                            // Passes the current index and then increments it, so with shotCount 3
                            // the hint steps through 0, 1 and 2 and then stops.
                            ctrl.show(ctrl.index++, true)
                        }
                    }
                }
            }
        }
    }
}
