package app.puzzle.editor

import app.vendor.FeatureFlags
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import kotlin.jvm.functions.Function0
import pay.ui.ProgressDialog

class ShowDialogAction(
    private val activity: PuzzleReportActivity,
    private val dialog: ProgressDialog,
) : Function0<Unit> {
    override fun invoke() {
        // After the access check, ShowReportCallback runs the report and closes the progress
        // dialog.
        FeatureFlags.checkAccess(activity, false, ShowReportCallback(activity, dialog))
    }
}
