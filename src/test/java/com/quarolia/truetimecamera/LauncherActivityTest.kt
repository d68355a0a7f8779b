package com.quarolia.truetimecamera

import android.os.Looper
import android.view.View
import app.config2.RetrofitProvider
import app.prefs.PreferenceStore
import app.report2.SdkCore
import backend.ReplacementServer
import com.quarolia.truetimecamera.home.HomeActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The start: the privacy dialog on first run; agreeing goes on to the camera home and reports the
 * start, rejecting ends.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        SdkCore.config.reportUrl = RetrofitProvider.BASE_URL
    }

    @After
    fun stop() = ReplacementServer.stop()

    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    @Test
    fun agreeingOpensHome() {
        val launcher = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacy_dialog_agree).performClick()
        // The launch flow syncs the user with the server (real HTTP), at most 5 s.
        val end = System.currentTimeMillis() + 10_000
        var next = shadowOf(launcher).nextStartedActivity
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            next = shadowOf(launcher).nextStartedActivity
        }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        assertTrue(launcher.isFinishing)
        // Consent is kept, so the next start goes on without the dialog.
        assertTrue(PreferenceStore.holder.getInstance(launcher).isPro)
        // The start is reported: the report SDK uploads "start" to its server a second later.
        val received = { ReplacementServer.reportEvents().map { JSONObject(it).optString("key") } }
        while ("start" !in received() && System.currentTimeMillis() < end + 10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        assertTrue(received().toString(), "start" in received())
    }

    @Test
    fun rejectingFinishes() {
        val launcher = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacy_dialog_reject).performClick()
        assertTrue(launcher.isFinishing)
    }
}
