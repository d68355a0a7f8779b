/*
 * Drives the report SDK end to end under Robolectric against a local ReplacementServer. setUp
 * starts the server on a free port, resets the event database and dispatcher globals, and points
 * SdkCore at a config that uploads to that server; it must run before a test calls SdkCore.start.
 * Tests then enqueue events, config polls or an install and check both the stored rows and what
 * the server received. The main looper runs on simulated time, advanced only by idle and idleFor.
 * HTTP and the xh_report handler thread run on real time, so waitFor polls with real sleeps until
 * their work settles.
 */
package app.report2

import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import backend.ReplacementServer
import com.tools.pay.Reporter
import com.xhroi.report.sdk.AppUpgradeActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI
import java.time.Duration

/** The report SDK against the replacement server: event queue and upload, config poll, upgrade install. */
@RunWith(RobolectricTestRunner::class)
class ReportSdkTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        // Port 0 lets the server pick a free port. The returned base URL becomes the config's
        // reportUrl below, and failedUploadKeepsEventForNextTry reads the port back out of it to
        // restart on the same one.
        baseUrl = ReplacementServer.start(0)
        // Reset together with the other SDK globals so that no state from an earlier test carries
        // over.
        EventDatabase.instance = null
        // A fresh worker; the app's own start (App.onCreate) may still call back into the old one.
        ReportDispatcher.handler = Handler(HandlerThread("xh_report").apply { start() }.looper)
        // Cleared so that no pending-retry flag from an earlier test carries into this one.
        ReportDispatcher.retryPending = false
        SdkCore.lifecycleTracker = null
        SdkCore.context = app
        SdkCore.application = app
        // The token, enabled flag and reportUrl are set together, so every upload in a test goes
        // to this test's server.
        SdkCore.config = AppConfig().apply { token = "tk"; enabled = true; reportUrl = baseUrl }
    }

    @After
    fun tearDown() = ReplacementServer.stop()

    /**
     * Event ids still queued in the report_event table, in the order queryEvents returns them.
     */
    private fun rows() = EventDatabase.getInstance(app).queryEvents("report_event", null).map { it.eventId }

    /**
     * Keys of the events the server has accepted, each parsed from the JSON body it stored.
     */
    private fun received() = ReplacementServer.reportEvents().map { JSONObject(it).getString("key") }

    /**
     * Moves the simulated main-looper clock forward by ms and runs every task that falls due on
     * the way; real threads are not affected.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main thread's due tasks until the condition holds (HTTP and the xh_report thread run for real). */
    private fun waitFor(idleMain: Boolean = true, condition: () -> Boolean) {
        // 30 s of wall time, not looper time, because the condition usually waits on real HTTP or
        // the worker thread.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // Every caller here keeps the default, so each round first runs the main-thread tasks
            // that are due.
            if (idleMain) shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    @Test
    fun enqueuedEventsAreStoredThenUploadedInOneBatchAndRemoved() {
        SdkCore.start()
        Reporter.onEvent("pay_success_w")
        // Both the named event and xh_paid are stored before any upload happens.
        waitFor { rows() == listOf("pay_success_w", "xh_paid") }
        // After 900 ms of looper time nothing has been sent, so the batch upload falls due between
        // 900 and 1000 ms after the enqueue.
        idle(900)
        assertEquals(emptyList<String>(), received())

        // The remaining 100 ms brings the upload due; both events go in one request and their rows
        // are deleted afterwards.
        idle(100)
        waitFor { rows().isEmpty() }
        assertEquals(listOf("pay_success_w", "xh_paid"), received())
    }

    @Test
    fun eventTheTableRefusesGoesToTheErrorCallback() {
        var failed: Int? = null
        // event_key is NOT NULL: an event without a name cannot be stored.
        EventDatabase.getInstance(app).insertEvent("report_event", null, 1L, null) { failed = it }
        // The callback has already run with 0 when insertEvent returns, since the check follows
        // the call directly.
        assertEquals(0, failed)
    }

    @Test
    fun failedUploadKeepsEventForNextTry() {
        // Kept so the server can come back on the same port that the config's reportUrl names.
        val port = URI(baseUrl).port
        ReplacementServer.stop()
        SdkCore.start()
        ReportDispatcher.enqueue("xh_heartbeat", 1L, null)
        // The first upload attempt falls due within this second and fails against the stopped
        // server.
        idle(1000)
        // The failed upload puts the next try 30 s ahead.
        waitFor { ReportDispatcher.handler.hasCallbacks(ReportDispatcher.retryTask) }
        // The failed attempt leaves the event queued.
        assertEquals(listOf("xh_heartbeat"), rows())

        ReplacementServer.start(port)
        // 30 s of looper time reaches the retry, which now succeeds and clears the row.
        idle(30_000)
        waitFor { rows().isEmpty() }
        assertEquals(listOf("xh_heartbeat"), received())
    }

    @Test
    fun configPollBacksOffOnNotYetAndStopsOnReadyStartingAppLog() {
        // The server answers not ready to the first three config polls; the fourth poll gets the
        // ready answer with the given key.
        ReplacementServer.appLogReadyAfter(3, "applog-key")
        SdkCore.start()
        val main = shadowOf(Looper.getMainLooper())
        val delays = mutableListOf<Long>()
        while (true) {
            // The next retry is a delayed task; an answer just posted back is due now and runs first.
            waitFor { main.nextScheduledTaskTime.toMillis() > SystemClock.uptimeMillis() || "\"code\":1" in ReportPrefs.prefs.getString("key_applog_config", "")!! }
            // The loop ends once the ready answer is stored and no later poll is pending.
            if (main.nextScheduledTaskTime.toMillis() <= SystemClock.uptimeMillis()) break
            val polls = ReportPrefs.getEventCount("AppLogLoader")
            // The wait until the next poll, recorded so the back-off sequence can be checked
            // afterwards.
            val delay = main.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
            delays.add(delay)
            // One millisecond before the due time no poll has run, and the last millisecond runs
            // exactly one, so each delay is pinned to the millisecond.
            idle(delay - 1)
            assertEquals(polls, ReportPrefs.getEventCount("AppLogLoader"))
            idle(1)
            assertEquals(polls + 1, ReportPrefs.getEventCount("AppLogLoader"))
        }
        // Three not-ready answers give waits of 1 s, 1 s and then 3 s before the fourth poll,
        // which is ready.
        assertEquals(listOf(1000L, 1000L, 3000L), delays)
        // Ten minutes of looper time without a fifth poll shows that the ready answer stopped the
        // loop.
        idle(600_000)
        assertEquals(4, ReportPrefs.getEventCount("AppLogLoader"))
        // The app's config (SubInitManager leaves behaviorEnabled as it is) lets AppLog start.
        waitFor { "applog_init" in received() }
    }

    @Test
    fun upgradeInstallHandsTheApkToTheInstaller() {
        val apk = File(app.cacheDir, "update.apk").apply { writeText("apk") }
        val intent = Intent(app, AppUpgradeActivity::class.java).putExtra("apk_path", apk.path)
        val activity = Robolectric.buildActivity(AppUpgradeActivity::class.java, intent).setup().get()
        // The tap on the first child of the content view starts the install.
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()

        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The apk goes out as a content URI under the app's FileProvider authority and cache path,
        // not as a file path.
        assertEquals("content://com.quarolia.truetimecamera.IxriviaFileProvider/cache/update.apk", install.data.toString())
        // The install also queues an xh_ubc report event.
        waitFor { "xh_ubc" in rows() }
    }
}
