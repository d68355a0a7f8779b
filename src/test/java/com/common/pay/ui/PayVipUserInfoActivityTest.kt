package com.common.pay.ui

import android.app.Application
import android.os.Looper
import android.widget.TextView
import app.config2.RetrofitProvider
import app.pay.subscribe.SubscribePricing
import app.pay3.UserStore
import app.report2.AppConfig
import app.report2.SdkCore
import backend.ReplacementServer
import com.common.pay.R
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.PayUserManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The VIP info page (Settings' VIP item) for a user the pay server knows as not VIP. */
@RunWith(RobolectricTestRunner::class)
class PayVipUserInfoActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        SdkCore.application = app
        SdkCore.context = app
        SdkCore.config = AppConfig()
        UserStore.app = app
        PayUserManager.userFlow.value = null
    }

    @After
    fun stop() {
        ReplacementServer.stop()
    }

    @Test
    fun showsNotVipAndNoRenewalManager() {
        var ready = false
        PaySdk.init(app, PayConfig()) { _, _ -> ready = true }
        repeat(300) {
            if (!ready) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
        }
        assertNotNull(runBlocking { SubscribePricing.syncUser(null) })
        assertNotNull(UserStore.user())

        val page = Robolectric.buildActivity(PayVipUserInfoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(app.getString(R.string.pay_str_not_vip), page.findViewById<TextView>(R.id.vipInfoExpireDate).text.toString())
        // Nothing renews: the renewal manager does not open.
        page.findViewById<TextView>(R.id.vipInfoTvRenewalManager).performClick()
        assertNull(shadowOf(page).nextStartedActivity)
    }
}
