/*
 * Opens the media picker for one image in a single column with camera capture enabled, hands
 * results to MediaPickerCallback, then reports an album page show event.
 */
package app.home

import com.quarolia.truetimecamera.home.HomeActivity
import app.picker.MediaPickerLauncher
import app.report.ReportManager

internal class OpenAlbumAction(private val activity: HomeActivity) : () -> Unit {

    override fun invoke() {
        val options = MediaPickerLauncher.PickerOptions()
        options.context = activity
        options.enableCamera = true
        options.columns = 1
        options.maxCount = 1

        MediaPickerLauncher(options).launch(MediaPickerCallback(activity))

        ReportManager.reportWithParam(2, "show", "page", "album_page")
    }
}
