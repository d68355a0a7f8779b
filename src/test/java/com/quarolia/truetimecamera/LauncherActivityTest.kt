package com.quarolia.truetimecamera

import android.os.Looper
import android.view.View
import app.config2.RetrofitProvider
import app.prefs.PreferenceStore
import backend.ReplacementServer
import com.quarolia.truetimecamera.home.HomeActivity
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

/** The start: the privacy dialog on first run; agreeing goes on to the camera home, rejecting ends. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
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
    }

    @Test
    fun rejectingFinishes() {
        val launcher = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacy_dialog_reject).performClick()
        assertTrue(launcher.isFinishing)
    }
}
