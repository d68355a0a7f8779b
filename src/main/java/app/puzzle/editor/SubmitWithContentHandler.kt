package app.puzzle.editor

import app.report.form.BaseReportLayout
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class SubmitWithContentHandler(
    private val activity: PuzzleReportActivity,
    private val report: BaseReportLayout
) : (String, String) -> Unit {
    override fun invoke(title: String, content: String) {
        // Edited text goes to the secondary text. If report is not a ReportContentCallbacks, the
        // cast throws ClassCastException.
        PuzzleReportActivity.showInputDialog(activity, title, content) { finalContent: String ->
            (report as ReportContentCallbacks).setPlanContent(finalContent)
        }
    }
}
