/*
 * Handles a click on the close view by calling PuzzleReportActivity.switchBottomMode with false
 * for this activity.
 */
package app.puzzle.editor

import android.view.View
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class CloseReportHandler(private val activity: PuzzleReportActivity) :
    Function1<View, Unit> {
    override fun invoke(close: View) {
        PuzzleReportActivity.switchBottomMode(activity, false)
    }
}
