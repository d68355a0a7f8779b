package subscribe.ui

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.config2.RetrofitProvider
import app.pay.subscribe.SubscribePricing
import app.pay3.UserStore
import app.report2.AppConfig
import app.report2.SdkCore
import backend.ReplacementServer
import com.alipay.sdk.app.PayTask
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.PayUserManager
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The single-product page (nothing in the program opens it) hosted by a plain activity, against the replacement pay server. */
@RunWith(RobolectricTestRunner::class)
class SingleProductFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        SdkCore.application = app
        SdkCore.context = app
        SdkCore.config = AppConfig()
        UserStore.app = app
        PayUserManager.userFlow.value = null
        PayTask.cashier = PayTask.CANCELLED_BY_USER
        // The pay button's animation loops for ever: frames stay off here.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        ReplacementServer.stop()
        ShadowChoreographer.setPaused(false)
        PayUserManager.userFlow.value = null
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun showsTheServersProductAndPayingEndsCancelled() {
        var ready = false
        PaySdk.init(app, PayConfig()) { _, _ -> ready = true }
        idleUntil("pay SDK set-up") { ready }
        runBlocking { SubscribePricing.syncUser(null) }
        // Online: the pay click asks for a network first.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = SingleProductFragment().apply { arguments = bundleOf("source" to "test") }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        idleUntil("the single_page product") { page.binding!!.protocol.text.isNotEmpty() }

        // The server's single_page product, its renewal price in the agreement line.
        assertEquals("VIP year", page.product!!.sku.name)
        assertTrue(page.binding!!.protocol.text.toString().contains("98元/年"))

        // Logged in by code: the server's plan forces login before paying.
        PayUserManager.userFlow.value = PayUserManager.userFlow.value!!.copy(paymentThirdPlatformUserId = "13900139000")
        page.binding!!.subscribeButton.performClick()
        idleUntil("the pay result") { ShadowToast.getTextOfLatestToast() != null }

        // Alipay's stand-in answers "cancelled by the user": a toast, still not VIP, the page stays.
        assertEquals(app.getString(R.string.sub_str_vip_pay_cancel), ShadowToast.getTextOfLatestToast())
        assertFalse(UserManager.isVip())
        assertFalse(SubscribePricing.isVip())
        assertFalse(host.isFinishing)
    }
}
