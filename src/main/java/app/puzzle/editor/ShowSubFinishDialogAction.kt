package app.puzzle.editor

import androidx.lifecycle.lifecycleScope
import app.util2.AppHelpers
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import subscribe.finish.SubFinishDialogLauncher
import subscribe.finish.SubFinishErrorHandler

class ShowSubFinishDialogAction(
    private val activity: PuzzleReportActivity
) : () -> Unit {
    override fun invoke() {
        val scope = activity.lifecycleScope
        // The "puzzleReport" string is passed to the launcher together with this activity's
        // fragment manager.
        // Launched in the activity's lifecycle scope through launchSafe, with
        // SubFinishErrorHandler as the handler.
        AppHelpers.launchSafe(scope, ::SubFinishErrorHandler) {
            SubFinishDialogLauncher("puzzleReport", activity.supportFragmentManager)
        }
    }
}
