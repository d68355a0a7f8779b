package com.quarolia.truetimecamera.report

import app.report.ReportManager
import android.view.View
import android.widget.Toast
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import app.util5.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.prefs.PreferenceStore

/**
 * Saves the given view as an image and reports the click, then reconnects the style view of the
 * page at position.
 */
class SavePuzzleReport(
    private val activity: PuzzleReportActivity,
    private val position: Int,
    private val view: View?
) {

    suspend fun run() {
        activity.shareHelper.show()
        val startSave = System.currentTimeMillis()
        // The page is drawn here, on the main thread its views belong to; only the writing runs on IO.
        val bitmap = view?.let { BitmapUtils.toBitmap(it) }
        val result = withContext(Dispatchers.IO) {
            // With no page view (position -1) nothing is saved.
            bitmap?.let { BitmapUtils.saveBitmap(activity, it, null) }
        }
        val saveTime = System.currentTimeMillis() - startSave
        // Keep the loading dialog up for at least 1.5 seconds
        if (1500 - saveTime > 0) {
            // A 400 ms save passes 1100 here; a save of 1500 ms or longer skips this call.
            delay(1500 - saveTime)
        }
        // Only a non-null result counts as a saved image, so the toast and the attempt use happen
        // only then.
        if (result != null) {
            Toast.makeText(
                App.application,
                R.string.hint_gallery_success,
                Toast.LENGTH_SHORT
            ).show()
            PreferenceStore.holder.getInstance(activity.application).useAttempt(activity.application)
        }

        // The dialog is dismissed whether or not the save succeeded.
        activity.shareHelper.dismiss()
        if (position == -1) {
            return
        }
        val type = activity.templateTypes[position].type.reporterKey
        ReportManager.report("click", mapOf("save_puzzle" to type), reportType = 2)
        val config = activity.contentItems[position]
        // Each change replaces the page properties wholesale rather than merging them.
        config.styleView.resetToInitial { resetProps ->
            config.properties.apply {
                clear()
                addAll(resetProps)
            }
        }
    }

}
