/*
 * Draws the watermark view to a bitmap, rotates it by the view's degrees and saves it; on success
 * it shows a toast and passes the file to uploadSaved.
 */
package app.watermark.callbacks

import android.widget.Toast
import app.util5.BitmapUtils
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity

suspend fun saveWatermarkCoroutine(activity: WatermarkSaveActivity) {
    val bitmap = BitmapUtils.toBitmap(activity.binding.watermark)
    val scale = BitmapUtils.rotateBitmap(bitmap, activity.binding.watermark.degrees)
    var filename = ""
    val uri = BitmapUtils.saveBitmap(activity, scale) { filename = it }
    // A null uri ends the call silently.
    if (uri != null) {
        Toast.makeText(activity, R.string.watermarkSaveSuccess, Toast.LENGTH_SHORT).show()
        activity.uploadViewModel.uploadSaved(activity, uri, filename, true)
    }
}
