package app.report2

import android.os.Handler
import android.os.HandlerThread
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test starts with a new report thread: the one an earlier test left may still run an upload
 * after that test's environment is gone, which ends the thread.
 */
class FreshReportThread : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        ReportDispatcher.handler?.looper?.quit()
        ReportDispatcher.handler = Handler(HandlerThread("xh_report").apply { start() }.looper)
    }
}
