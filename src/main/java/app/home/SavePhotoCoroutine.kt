/*
 * Composites the photo at photoUri with the watermark overlay and saves the result. It loads the
 * photo through Glide at the foreground layout's size, merges it with a bitmap of that layout and
 * rotates it by the watermark suit's degrees. It then saves it and, for a saved uri, reports,
 * opens the result screen and uploads.
 */
package app.home

import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.photo.PhotoResultActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import app.report.ReportManager
import app.util5.ResumableTarget
import com.bumptech.glide.request.target.Target
import app.util5.BitmapUtils

internal class SavePhotoCoroutine(private val activity: HomeActivity, private val photoUri: Uri) {

    suspend fun run() {
        activity.postRefresh()
        val value = activity.binding.watermarkSuit.foregroundLayout
        val width = value.width
        val height = value.height
        // Requests the photo at the layout's width and height, so it is decoded against the same
        // bounds as the overlay it is merged with.
        val request = Glide.with(activity)
            .asBitmap()
            .load(photoUri)
            .override(width, height)
        // Suspends until ResumableTarget resumes the continuation; a null bitmap here, or a null
        // merge below, ends run without saving.
        @Suppress("UNCHECKED_CAST")
        val image = suspendCancellableCoroutine<Any> { cont ->
            request.into(ResumableTarget(cont) as Target<Bitmap>)
        } as Bitmap? ?: return
        val overlay = HomeActivity.mergeBitmaps(activity, image, BitmapUtils.toBitmap(value)) ?: return
        val rotated = BitmapUtils.rotateBitmap(overlay, activity.binding.watermarkSuit.degrees)
        var type = ""
        // The string the save callback hands back is kept in type and later passed to uploadSaved.
        val uri = BitmapUtils.saveBitmap(activity, rotated) {
            type = it
        }
        // Reporting, the result screen and the team upload happen only when saving returned a uri.
        uri?.let {
            val paramValue = activity.curWatermarkType.toString()
            ReportManager.reportWithParam(2, "save_photo_ss", "type", paramValue)
            PhotoResultActivity.IntentLauncher.start(activity, it)
            activity.uploadViewModel.uploadSaved(activity, it, type, false)
        }
    }
}
