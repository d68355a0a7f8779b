/*
 * Given a follow-up action, launches a coroutine in the activity's lifecycle scope that syncs the
 * user and then runs the action. It dismisses the dialog if it is showing.
 */
package app.puzzle.editor

import androidx.lifecycle.lifecycleScope
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import pay.ui.BindLoginSuccessDialog
import kotlinx.coroutines.launch

class ShowReportCallback(
    private val activity: PuzzleReportActivity,
    private val dialog: BindLoginSuccessDialog,
) : Function1<() -> Unit, Unit> {
    override fun invoke(report: () -> Unit) {
        activity.lifecycleScope.launch { DelayedAction(report).run() }
        // The dismiss does not wait for the coroutine; it runs as soon as the launch is queued.
        if (dialog.isShowing) dialog.dismiss()
    }
}
