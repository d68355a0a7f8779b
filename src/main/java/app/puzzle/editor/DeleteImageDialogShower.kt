/*
 * Shows a confirmation dialog about clearing the image target, with cancel and delete labels. Only
 * the confirm path removes anything, through a DeleteImageConfirmListener built from the same
 * layout and image item.
 */
package app.puzzle.editor

import app.report.form.BaseReportLayout
import app.report.form.ReportItem
import app.ui3.ConfirmDialog
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class DeleteImageDialogShower(val activity: PuzzleReportActivity ,val styleView: BaseReportLayout , val imageData: ReportItem.ImageItem ) : () ->Unit {
    override fun invoke() {
        ConfirmDialog(activity).apply {
            setMessageText(R.string.puzzle_verification_clear_target_confirmation)
            setCancelText(R.string.card_original_verification_cancel)
            setConfirmText(R.string.card_original_verification_delete)
            // The listener is set inside apply before show(), so it is already in place when the
            // dialog appears.
            confirmListener = DeleteImageConfirmListener(styleView, imageData)
            show()
        }
    }
}
