package app.puzzle.editor

import app.report.form.BaseReportLayout
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class SubmitReportHandler(
    private val activity: PuzzleReportActivity,
    private val report: BaseReportLayout
) : (String, String) -> Unit {
    override fun invoke(title: String, content: String) {
        // Edited text replaces the primary text. If report is not a ReportContentCallbacks, the
        // cast throws.
        PuzzleReportActivity.showInputDialog(activity, title, content) { newText: String ->
            (report as ReportContentCallbacks).setWorkContent(newText)
        }
    }
}
