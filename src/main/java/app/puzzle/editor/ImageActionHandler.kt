/*
 * Opens an action sheet for a tapped image item. Delete asks for confirmation first, replace runs
 * ShowOptionAction, and ClearDialogAction on the layout runs from the sheet's dismiss callback.
 */
package app.puzzle.editor

import app.report.form.BaseReportLayout
import app.report.form.ReportItem
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class ImageActionHandler(private val activity: PuzzleReportActivity, private val styleView: BaseReportLayout) : (ReportItem.ImageItem) -> Unit {
    override fun invoke(imageData: ReportItem.ImageItem) {

        PuzzleItemActionSheet(
            activity,
            DeleteImageDialogShower(activity, styleView, imageData),
            ShowOptionAction(activity, styleView, imageData),
            ClearDialogAction(styleView)
        ).show()
    }

}
