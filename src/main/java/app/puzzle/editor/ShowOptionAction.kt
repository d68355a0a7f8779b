/*
 * Opens the activity's editor for the presenter. The editor gets a PickerLaunchAction bound to the
 * same activity, presenter and image item.
 */
package app.puzzle.editor

import app.report.form.BaseReportLayout
import app.report.form.ReportItem
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class ShowOptionAction(
    private val activity: PuzzleReportActivity,
    private val presenter: BaseReportLayout,
    private val spec: ReportItem.ImageItem,
) : Function0<Unit> {
    override fun invoke() {
        PuzzleReportActivity.openEditor(activity, presenter, PickerLaunchAction(activity, presenter, spec))
    }
}
