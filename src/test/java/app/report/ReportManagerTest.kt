/*
 * Adds a recording ILogListener to ReportManager's listener list and fires one event through
 * TrackEventLambda and one through reportWithParam with logging off. It then compares each
 * recorded key, params map and report type. Both the listener and the switch live on the shared
 * ReportManager, so they are reset after each test.
 */
package app.report

import android.content.Context
import app.inject.TrackEventLambda
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import report.ILogListener

/** Events reach the listeners of ReportManager whatever the log switch says. */
@RunWith(RobolectricTestRunner::class)
class ReportManagerTest {
    private val events = mutableListOf<Triple<String, Map<String, Any?>, Int>>()
    private val listener = object : ILogListener {
        override fun initialize(context: Context) {}
        override fun onAppStart(context: Context) {}
        override fun onEvent(key: String, params: Map<String, Any?>, reportType: Int) {
            events.add(Triple(key, params, reportType))
        }
    }

    @After
    fun tearDown() {
        ReportManager.getListeners().remove(listener)
        ReportManager.enabled = false
    }

    @Test
    fun eventReachesListenerWithLogOff() {
        ReportManager.getListeners().add(listener)
        ReportManager.enabled = false
        // Making a TrackEventLambda reports the event at once, and its report type 3 reaches the
        // listener as 4.
        TrackEventLambda("pay_success", mapOf("page" to "sub_dialog"), 3)
        // The key and value after the event name become the params map.
        ReportManager.reportWithParam(2, "click", "btn", "ck_album")
        assertEquals(
            listOf(
                Triple("pay_success", mapOf("page" to "sub_dialog"), 4),
                Triple("click", mapOf("btn" to "ck_album"), 2)
            ),
            events
        )
    }
}
