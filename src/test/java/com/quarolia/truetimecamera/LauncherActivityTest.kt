package com.quarolia.truetimecamera

import android.Manifest
import android.os.Looper
import android.view.View
import app.config2.RetrofitProvider
import app.pay.subscribe.SubscribePricing
import app.pay.subscribe.SubscriptionPlan
import app.pay2.SubFinishShowDialog
import app.prefs.PreferenceStore
import app.report2.ReportDispatcher
import app.report2.SdkCore
import backend.ReplacementServer
import com.base.subscribe.PaySdkManager
import com.base.subscribe.SubInitManager
import com.common.pay.ui.SubMultiProductsActivity
import com.quarolia.truetimecamera.home.HomeActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The start: the privacy dialog on first run; agreeing goes on to the camera home and reports the
 * start and applies the pay server's plan, rejecting ends.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        SdkCore.config.reportUrl = RetrofitProvider.BASE_URL
        // An earlier test's failed upload holds the uploads for its retry, 30 s of its own clock.
        ReportDispatcher.retryPending = false
    }

    @After
    fun stop() {
        ReplacementServer.stop()
        ShadowChoreographer.setPaused(false)
        // The set-up outlives a test: the other tests' plan (no plan) forces login.
        SubInitManager.setForceLoginPay(true)
    }

    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    /** A new install: the server's plan lets users pay unlogged; nothing is loaded ahead yet. */
    @Test
    fun agreeingOpensHome() {
        ReplacementServer.planCode(SubscribePricing.planCodeKey, SubscriptionPlan.PLAN_TWO.code)
        PaySdkManager.clearAllLocalData()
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
        // The user was synced and the pay set-up ran: the server's plan turned forced login off.
        assertFalse(SubInitManager.isForceLoginPay())

        // Home opens the subscription page; leaving it unpaid offers the page2 product loaded ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val page = shadowOf(home).nextStartedActivity
        assertEquals(SubMultiProductsActivity::class.java.name, page.component!!.className)
        // The page's danmaku strip moves on every frame, for ever: frames stay off while it lives.
        ShadowChoreographer.setPaused(true)
        Robolectric.buildActivity(SubMultiProductsActivity::class.java, page).setup().destroy()
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("VIP year", home.supportFragmentManager.fragments.filterIsInstance<SubFinishShowDialog>().single().mProduct!!.sku.name)
    }

    @Test
    fun rejectingFinishes() {
        val launcher = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacy_dialog_reject).performClick()
        assertTrue(launcher.isFinishing)
    }
}
