/*
 * Launches the media picker from the activity with the camera enabled and a ratio of 3. The pick
 * result goes to an ImagePickResultHandler built for the presenter and this image item.
 */
package app.puzzle.editor

import app.picker.MediaPickerLauncher
import app.report.form.BaseReportLayout
import app.report.form.ReportItem
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class PickerLaunchAction(
    private val activity: PuzzleReportActivity,
    private val presenter: BaseReportLayout,
    private val spec: ReportItem.ImageItem,
) : Function1<Int, Unit> {
    override fun invoke(maxSelect: Int) {
        MediaPickerLauncher(
            MediaPickerLauncher.PickerOptions().apply {
                this.context = activity
                this.enableCamera = true
                this.ratio = 3F
            },
        )
            .launch(ImagePickResultHandler(presenter, spec))
    }
}
