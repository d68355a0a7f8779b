package com.base.subscribe.template

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import app.config2.RetrofitProvider
import app.report2.AppConfig
import app.report2.SdkCore
import backend.ReplacementServer
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseRenewalManagerActivity
import com.common.pay.sub.SubRenewalManagerActivity
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The renewal manager the VIP page opens, against the replacement pay server (nothing paid). */
@RunWith(RobolectricTestRunner::class)
class RenewalManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        SdkCore.application = app
        SdkCore.context = app
        SdkCore.config = AppConfig()
    }

    @After
    fun stop() {
        ReplacementServer.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun withoutRenewingSubscriptionNoCancelIsOffered() {
        var user: User? = null
        PaySdk.init(app, PayConfig()) { _, u -> user = u }
        waitFor { user != null }

        val intent = Intent(app, SubRenewalManagerActivity::class.java)
            .putExtra(SubBaseRenewalManagerActivity.KEY_PHONE_NUM, "4000000000")
        val activity = Robolectric.buildActivity(SubRenewalManagerActivity::class.java, intent).setup().get()
        var cancel: View? = null
        waitFor {
            cancel = activity.findViewById(R.id.renewal_cancel)
            cancel?.visibility == View.GONE
        }
        // The server holds no subscription: the cancel entry is hidden, and a tap opens nothing.
        cancel!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(false, PaySdk.isVip())
    }
}
