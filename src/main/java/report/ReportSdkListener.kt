package report

import android.content.Context
import app.report2.SdkCore

/**
 * The app's analytics, registered by App with [app.report.ReportManager]: each event goes to the
 * report SDK (app/report2), which stores it and uploads it to its server's /adtrack.
 */
class ReportSdkListener : ILogListener {
    /** The report SDK is set up by SubInitManager (AppInitializer.initSdks): nothing to do here. */
    override fun initialize(context: Context) {}

    /** The start reaches the SDK as the "start" event that LauncherActivity reports next. */
    override fun onAppStart(context: Context) {}

    override fun onEvent(key: String, params: Map<String, Any?>, reportType: Int) {
        SdkCore.onEvent(key, params, false)
    }
}
