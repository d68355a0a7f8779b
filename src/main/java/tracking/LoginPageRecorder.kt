package tracking

import app.report.ReportManager

/** Records a login page that was shown as a page view of the report SDK. */
object LoginPageRecorder {
    fun record(page: String) {
        ReportManager.reportWithParam(2, "show", "page", page)
    }
}
