/*
 * Dialog callback that finishes the activity and returns false, whichever dialog is passed in.
 */
package app.puzzle.editor

import android.app.Dialog
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class CloseDialogHandler(
    private val activity: PuzzleReportActivity
) : (Dialog) -> Boolean {
    override fun invoke(dialog: Dialog): Boolean {
        activity.finish()
        return false
    }
}
