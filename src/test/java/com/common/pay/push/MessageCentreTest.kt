/*
 * Runs the message centre under Robolectric against a local ReplacementServer. start points
 * RetrofitProvider at the server, fixes the device id and fetches the cached user before any page
 * opens. The test seeds one message and waits for MessageUnReadManager to report an unread count
 * of 1. It then opens the message from MessageListActivity into MessageDetailActivity and polls
 * the server until the unread count falls to 0.
 */
package com.common.pay.push

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.config2.RetrofitProvider
import backend.ReplacementServer
import com.common.pay.R
import com.ixrivia.pay.push.MessageDetailActivity
import com.tools.pay.net.Request
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message centre against the replacement server: list, detail, and the unread badge count. */
@RunWith(RobolectricTestRunner::class)
class MessageCentreTest {
    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        Request.deviceId = "device-msg"
        // Fetched once up front; the test thread blocks until the call returns.
        runBlocking { Request.cachedUser() }
    }

    @After
    fun stop() = ReplacementServer.stop()

    private fun waitFor(condition: () -> Boolean) {
        // 5 s of wall time; the main looper is idled between checks so that posted results are
        // delivered.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun openingAMessageFromTheListMarksItRead() {
        ReplacementServer.message("Maintenance", "The service pauses tonight.")
        val badge = mutableListOf<Int>()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The manager observes the host's lifecycle and hands each unread count to callback.
        host.lifecycle.addObserver(MessageUnReadManager(host).apply { callback = { badge.add(it) } })
        waitFor { badge.isNotEmpty() }
        assertEquals(1, badge.last())

        val list = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.msg_list)
        waitFor { (rows.adapter?.itemCount ?: 0) == 1 }
        // An explicit measure and layout make the first row exist as child 0 before it is tapped.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).performClick()

        // The row tap starts the detail page; its intent is replayed into a Robolectric activity.
        val opened = shadowOf(list).nextStartedActivity
        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, opened).setup().get()
        assertEquals("Maintenance", detail.findViewById<TextView>(R.id.ai_msg_title).text.toString())
        // The count is polled because the read mark reaches the server asynchronously.
        waitFor { runBlocking { Request.queryUnreadCount() } == 0 }
    }
}
