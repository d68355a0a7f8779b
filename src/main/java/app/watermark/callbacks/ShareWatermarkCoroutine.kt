/*
 * Saves the rotated watermark image the same way as the save action, passes it to uploadSaved,
 * then offers it to other apps through a share chooser.
 */
package app.watermark.callbacks

import android.content.Intent
import app.util5.BitmapUtils
import com.product.base.R
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity

suspend fun shareWatermarkCoroutine(activity: WatermarkSaveActivity) {
    var filename = ""
    val bitmap = BitmapUtils.toBitmap(activity.binding.watermark)
    val scale = BitmapUtils.rotateBitmap(bitmap, activity.binding.watermark.degrees)
    val uri = BitmapUtils.saveBitmap(activity, scale) { filename = it }
    if (uri != null) {
        activity.uploadViewModel.uploadSaved(activity, uri, filename, true)
        // A failure to start the chooser is only printed; uploadSaved has already been called by
        // then.
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                // Lets the receiving app read the content uri without holding its own permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            activity.startActivity(
                Intent.createChooser(
                    shareIntent,
                    activity.getString(R.string.share_to)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
