/*
 * Click handler that tells the report activity to switch its bottom mode, passing true.
 */
package app.puzzle.editor

import android.view.View
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class ActivityClickCallback(val activity: PuzzleReportActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        PuzzleReportActivity.switchBottomMode(activity, true)
    }
}
