/*
 * On click, asks PreferenceStore for the "puzzleReport" key access check. The call passes
 * ScrollToFirstItemAction and ShowSubFinishDialogAction, both built for the activity.
 */
package app.puzzle.editor

import android.view.View
import android.widget.TextView
import app.prefs.PreferenceStore
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class PuzzleReportClickAction(private val view: TextView, private val activity: PuzzleReportActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        PreferenceStore.holder.getInstance(view.context).requireAccess(view.context, "puzzleReport", ScrollToFirstItemAction(activity), ShowSubFinishDialogAction(activity))
    }
}
