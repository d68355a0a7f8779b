/*
 * Finishes a multi-shot session by composing the pending shots into one bitmap off the main
 * thread, saving it, reporting the save, opening the result screen and handing the file to the
 * upload view model. Whatever happens, the finally block clears the pending queue and resets the
 * shot hint and controls, so the next session starts empty.
 */
package app.home

import android.graphics.Bitmap
import android.net.Uri
import app.common.GlobalState
import app.common.HintBitmapRenderer
import app.report.ReportManager
import app.util5.BitmapUtils
import app.util5.DpUtils
import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.photo.PhotoResultActivity
import com.quarolia.truetimecamera.shot.BoxStackLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavePhotoCoroutine2(
    private val activity: HomeActivity,
    private val saveFlag: Boolean
) {
    suspend fun run() {
        activity.postRefresh()
        try {
            val mergedBitmap: Bitmap? = withContext(Dispatchers.Default) {
                // Without a current configuration there is nothing to lay out, so the save is
                // abandoned and only the cleanup in finally runs.
                val config = GlobalState.current ?: return@withContext null
                HintBitmapRenderer.render(
                    activity,
                    config.layoutMode.count,
                    pending = GlobalState.pending,
                    headerType = config.workType.index,
                    paddingLeft = DpUtils.dpToPx(activity, 7f),
                    paddingRight = DpUtils.dpToPx(activity, 7f),
                    fontSizePx = DpUtils.dpToPx(activity, 12f),
                    textColor = 0xFFCCCCCC.toInt()
                )
            }

            if (mergedBitmap == null) return

            var path: String = ""
            // The callback records the saved file's name for the upload call. A null Uri ends the
            // run before any report or navigation happens.
            val savedUri: Uri = BitmapUtils.saveBitmap(activity, mergedBitmap) { name ->
                path = name
            } ?: return

            val watermarkType = activity.curWatermarkType.toString()
            ReportManager.reportWithParam(
                eventType = 2,
                eventName = "save_photo_ss",
                paramName = "type",
                paramValue = watermarkType
            )
            ReportManager.reportWithParam(
                eventType = 2,
                eventName = "success",
                paramName = "photo_save",
                paramValue = saveFlag.toString()
            )

            PhotoResultActivity.IntentLauncher.start(activity, savedUri)
            activity.uploadViewModel.uploadSaved(activity, savedUri, path, false)
        } finally {
            GlobalState.pending.clear()
            BoxStackLayout.reset(activity.binding.shotHint)
            activity.updateShotControls(false)
            activity.postUpdate()
        }
    }
}
