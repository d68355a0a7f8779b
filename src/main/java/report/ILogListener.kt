package report

import android.content.Context

/** A receiver of the events of [app.report.ReportManager], e.g. an analytics SDK. */
interface ILogListener {
    fun initialize(context: Context)

    fun onAppStart(context: Context)

    fun onEvent(key: String, params: Map<String, Any?>, reportType: Int)
}
