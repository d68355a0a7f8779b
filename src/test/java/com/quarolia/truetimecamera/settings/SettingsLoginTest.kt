/*
 * Logs in through the carrier page opened from the settings card and logs out again from that
 * card, with ReplacementServer answering the app's, the login client's and the pay SDK's calls.
 * Set-up points process-wide SDK state (the login Retrofit, the auth helper, the device ids) at
 * this test, and tear-down clears the SIM number and cached user so later tests start logged out.
 * The test waits on FeatureFlags.isLoggedIn through pump, because login and logout finish
 * asynchronously and post their results to the main looper.
 */
package com.quarolia.truetimecamera.settings

import phonelogin.ui.DeviceIdCache
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.config2.RetrofitProvider
import app.dialog.LogoutDialog
import app.pay3.UserStore
import app.settings.SettingFragment
import app.util5.NetworkServiceHolder
import app.vendor.FeatureFlags
import backend.ReplacementServer
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.PaySdk
import com.tools.pay.PayUserManager
import com.tools.pay.net.Request
import login.onekey.OneKeyLoginManager
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.quarolia.truetimecamera.R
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Login from the settings card through the carrier page, then logout from the card. */
@RunWith(RobolectricTestRunner::class)
class SettingsLoginTest {
    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        // The SDKs start once a JVM (AppInitializer): point the login client and the carrier
        // stand-in at this test's server and application.
        PhoneLoginHelper.mRetrofit = PhoneLoginHelper.mRetrofit!!.newBuilder().baseUrl(RetrofitProvider.BASE_URL).build()
        // Called with this test's application so the auth helper works against it.
        PhoneNumberAuthHelper.getInstance(app, OneKeyLoginManager.authListener)
        // As the set-up joins them (other tests change both).
        Request.deviceId = PaySdk.deviceToken
        // Order matters: Request.deviceId takes the pay token first and is then copied, so both
        // clients send the same id.
        DeviceIdCache.deviceId = Request.deviceId
    }

    @After
    fun stop() {
        ReplacementServer.stop()
        // The carrier stand-in keeps this application: no SIM number for the tests after this one.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number(null)
        // The logged-in user stays cached (the pay prefs outlive the test's application).
        PayUserManager.userFlow.value = null
        UserStore.saveUser(null)
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Idles the main looper up to 1000 times with 20 ms sleeps between, so about 20 seconds at
     * most, and returns as soon as until() holds. It never throws on timeout, so the asserts after
     * each call report the failure.
     */
    private fun pump(until: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun cardLogsInThroughCarrierPageAndLogsOut() {
        // A SIM line number lets the carrier page offer one-key login.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("13900139000")
        val cm = app.getSystemService(ConnectivityManager::class.java)
        NetworkServiceHolder.connectivityManager = null
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network gets the INTERNET capability so a connectivity check reports it
        // online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = screen.get()
        shadowOf(Looper.getMainLooper()).idle()
        val card = settings.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single().binding!!
        // While logged out, tapping the user card must start LoginAuthActivity, which is then
        // built from that intent.
        card.clUserInfo.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(LoginAuthActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(LoginAuthActivity::class.java, intent).setup().get()
        val root = page.findViewById<ViewGroup>(android.R.id.content)
        // The first CheckBox on the page is ticked before the one-key button is clicked; the
        // button is found by its text, because all searches the whole tree without ids.
        all(root).filterIsInstance<CheckBox>().first().performClick()
        all(root).filterIsInstance<TextView>()
            .first { it.text.toString() == app.getString(R.string.str_pl_phone_one_key_login) }.performClick()
        pump { FeatureFlags.isLoggedIn }
        assertTrue(FeatureFlags.isLoggedIn)
        // Read after pump returns, so the latest toast is the one the login showed.
        assertEquals(app.getString(R.string.vip_login_success), ShadowToast.getTextOfLatestToast())

        Thread.sleep(600) // past the card's click debounce (wall clock)
        // Now logged in, the same tap opens LogoutDialog; the cast fails if another dialog is the
        // latest.
        card.clUserInfo.performClick()
        val dialog = ShadowDialog.getLatestDialog() as LogoutDialog
        dialog.findViewById<View>(com.common.pay.R.id.tv_confirm).performClick()
        // Waits until confirming the dialog has cleared the logged-in flag.
        pump { !FeatureFlags.isLoggedIn }
        assertFalse(FeatureFlags.isLoggedIn)
        screen.destroy() // ends the page's refreshes still under way
    }

    /**
     * Lists the view and all its descendants depth-first, each parent before its children.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
