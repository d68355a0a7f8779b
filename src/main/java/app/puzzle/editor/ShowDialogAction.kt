/*
 * Starts the bind-login flow for the activity through FeatureFlags.startBindLogin. It hands over a
 * ShowReportCallback that holds the given dialog.
 */
package app.puzzle.editor

import app.vendor.FeatureFlags
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import pay.ui.BindLoginSuccessDialog

class ShowDialogAction(
    private val activity: PuzzleReportActivity,
    private val dialog: BindLoginSuccessDialog,
) : Function0<Unit> {
    override fun invoke() {
        FeatureFlags.startBindLogin(activity, false, ShowReportCallback(activity, dialog))
    }
}
