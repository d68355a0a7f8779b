package app.report

import android.content.Context
import report.ILogListener

/**
 * The app's analytics manager. App sets [appContext], [reportConfig] and [enabled] (the report log
 * switch, read by ReportLogger) at start-up and initializes the listeners; each event goes to every
 * listener.
 */
object ReportManager {
    var appContext: Context? = null
    var reportConfig: ReportConfig? = null
    var enabled: Boolean = false
    private val listeners = mutableListOf<ILogListener?>()

    fun getListeners(): MutableList<ILogListener?> = listeners

    /** Hands the event to the listeners, whatever the log switch says. Null listeners are skipped. */
    fun report(key: String, params: Map<String, Any?>? = null, reportType: Int = 2) {
        for (listener in listeners) {
            listener?.onEvent(key, params ?: emptyMap(), reportType)
        }
    }

    /**
     * An event with one parameter, e.g. (2, "click", "btn", "ck_album") reports "click" with
     * {btn: ck_album} as type 2.
     */
    fun reportWithParam(eventType: Int, eventName: String, paramName: String, paramValue: String) {
        report(eventName, mapOf(paramName to paramValue), eventType)
    }
}
