/*
 * Runs the phone-login flows end to end under Robolectric against a local ReplacementServer. start
 * points RetrofitProvider at the server and initialises PhoneLoginHelper with app, protocol and
 * key parameters. It also installs a ReportHelper callback that records each login outcome as a
 * string in events. Each test opens a page, taps through it and pumps the main looper with real
 * sleeps while requests finish on other threads. It then compares events, page state and, through
 * boundAccount, the account the server binds to the device. later moves the looper clock on so
 * that taps clear the debounce and delayed finishes run.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.config2.RetrofitProvider
import app.login.KeyParams
import app.login.PhoneLoginParams
import app.login.ProtocolParams
import app.model.PhoneLoginUtils
import app.vendor.FeatureFlags
import app.vendor.ReportHelper
import backend.ReplacementServer
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.google.gson.JsonParser
import com.mobile.auth.gatewayauth.LoginAuthActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import phonelogin.ui.AgreementDialog
import phonelogin.ui.DeviceIdCache
import phonelogin.ui.LoginWarnDialog
import java.time.Duration

/**
 * Phone login against the replacement server: SMS login, the phone check, one-key login; the
 * consent dialogs, the agreement page, the no-SMS page with its Huawei login and the countdown notice.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    /**
     * A getter, so each use reads the current application object.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled in order by the login callback; tests compare it as a whole, so every recorded
     * outcome counts.
     */
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        PhoneLoginHelper.init(
            app,
            PhoneLoginParams("com.quarolia.truetimecamera", 1, "1.0", "official", "tk", isLogined = false),
            ProtocolParams("https://agreement.example/user", "https://agreement.example/privacy"),
            KeyParams("sdk-key", false)
        )
        // The app's login handlers extend ReportHelper.
        PhoneLoginHelper.setLoginCallBack(object : ReportHelper() {
            override fun onLoginSuccess(type: String) { events += "success:$type" }
            override fun onHuaweiLoginClick(type: String) { events += "huawei:$type" }
            override fun onLoginTypeChanged(type: String) { events += "type:$type" }
            // Joins code and reason with an underscore, as in fail:sms_login:401_H4002; msg is not
            // recorded.
            override fun onLoginFail(type: String, code: String, reason: String, msg: String) {
                events += "fail:$type:${code}_$reason"
            }
        })
    }

    @After
    fun stop() = ReplacementServer.stop()

    /**
     * Up to 300 rounds of 20 ms, about 6 s of wall time. It returns quietly on timeout, so the
     * assertion after it reports the failure.
     */
    private fun pump(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    /**
     * One second of looper time, which passes the 500 ms click debounce and runs posts delayed up
     * to that long.
     */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The phone account the server binds this device to, or null. */
    private fun boundAccount(): String? {
        // Asks the server directly, with its own OkHttp client, for the user tied to this device
        // id.
        val request = Request.Builder().url(RetrofitProvider.BASE_URL + "/pay/user").header("adid", DeviceIdCache.deviceId).build()
        val body = OkHttpClient().newCall(request).execute().body!!.string()
        val user = JsonParser.parseString(body).asJsonObject.get("result")
        // Null when result is missing or not an object, or when its paymentThirdPlatformUserId is
        // JSON null.
        return user?.takeIf { it.isJsonObject }?.asJsonObject?.get("paymentThirdPlatformUserId")?.takeIf { !it.isJsonNull }?.asString
    }

    @Test
    fun smsLoginRefusesWrongCodeThenLogsIn() {
        val activity = Robolectric.buildActivity(PlNoteLoginActivity::class.java).setup().get()
        // The page's views appear asynchronously, so the phone input is polled for before use.
        pump { activity.findViewById<View?>(R.id.etInputPhone) != null }
        later() // the taps below come more than the 500 ms debounce after the clock's start
        activity.findViewById<EditText>(R.id.etInputPhone).setText("13800138000")
        assertTrue(activity.findViewById<View>(R.id.btnGetPhone).isEnabled)
        // Ticks the agreement so that the get-code tap sends the request instead of asking for
        // consent.
        activity.findViewById<View>(R.id.multipleIvAgree).performClick()
        activity.findViewById<View>(R.id.btnGetPhone).performClick()
        pump { activity.findViewById<View?>(R.id.etInputVerify) != null }
        // The server keys the sent code by the encrypted number, so the lookup encrypts it the
        // same way.
        val code = ReplacementServer.smsCode(PhoneLoginUtils.encryptPhoneNum("13800138000"))!!

        val input = activity.findViewById<EditText>(R.id.etInputVerify)
        // Picks a code that always differs from the real one.
        input.setText(if (code == "000000") "111111" else "000000")
        activity.findViewById<View>(R.id.btnGetSubmit).performClick()
        pump { events.isNotEmpty() }
        // A wrong code is reported as 401 with reason H4002, and the page stays open.
        assertEquals(listOf("fail:sms_login:401_H4002"), events)
        assertFalse(activity.isFinishing)

        // Moves past the debounce so that the second submit is not dropped.
        later()
        input.setText(code)
        activity.findViewById<View>(R.id.btnGetSubmit).performClick()
        pump { events.size == 2 }
        assertEquals("success:sms_login", events[1])
        // The page is finishing only once the clock has moved on after the success.
        later()
        assertTrue(activity.isFinishing)
        // After the login the server binds a phone account to this device.
        assertNotNull(boundAccount())
    }

    @Test
    fun phoneNumberIsCheckedBeforeCodeCanBeAsked() {
        val activity = Robolectric.buildActivity(PlNoteLoginActivity::class.java).setup().get()
        pump { activity.findViewById<View?>(R.id.etInputPhone) != null }
        val phone = activity.findViewById<EditText>(R.id.etInputPhone)
        val getCode = activity.findViewById<View>(R.id.btnGetPhone)

        phone.setText("12345678901")
        // 12345678901 fails the phone check, so the button stays disabled and an error toast
        // shows.
        assertFalse(getCode.isEnabled)
        assertEquals(app.getString(R.string.str_pl_phone_err), ShadowToast.getTextOfLatestToast())

        phone.setText("")
        assertFalse(getCode.isEnabled)
        // With empty input the clear icon is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivClearInput).visibility)
    }

    @Test
    fun oneKeyLoginThroughCarrierPageReachesLoginHandler() {
        // Gives the shadow telephony service a line number for the one-key flow.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("13900139000")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhoneLoginHelper.startOneKeyLogin(host)
        // startOneKeyLogin launches the auth page; its intent is replayed into a Robolectric
        // activity.
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(LoginAuthActivity::class.java, intent).setup().get()

        val root = page.findViewById<ViewGroup>(android.R.id.content)
        // find returns the first CheckBox in depth-first order from the content root.
        find<CheckBox>(root) { true }!!.performClick()
        // The login button is found by its label text.
        find<TextView>(root) { it.text.toString() == app.getString(R.string.str_pl_phone_one_key_login) }!!.performClick()
        pump { events.isNotEmpty() }
        assertEquals(listOf("success:one_key_login"), events)
        assertTrue(page.isFinishing)
        assertNotNull(boundAccount())
    }

    @Test
    fun getCodeWithoutTickAsksConsentWhoseLinkOpensAgreementPage() {
        val activity = Robolectric.buildActivity(PlNoteLoginActivity::class.java).setup().get()
        pump { activity.findViewById<View?>(R.id.etInputPhone) != null }
        later()
        activity.findViewById<EditText>(R.id.etInputPhone).setText("13800138000")
        activity.findViewById<View>(R.id.btnGetPhone).performClick()
        // With the agreement unticked, the get-code tap shows AgreementDialog instead of sending a
        // request.
        val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        assertTrue(dialog.isShowing)

        val deal = dialog.findViewById<TextView>(R.id.tvInfo)
        (deal.text as Spanned).getSpans(0, deal.text.length, ClickableSpan::class.java).first().onClick(deal)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(PhoneLoginWebClientActivity::class.java.name, web.component!!.className)
        val page = Robolectric.buildActivity(PhoneLoginWebClientActivity::class.java, web).setup().get()
        // That span opens the privacy policy page, with its title and the privacy URL passed in
        // ProtocolParams.
        assertEquals(app.getString(R.string.str_pl_privacy_policy), page.findViewById<TextView>(R.id.tvWebTitle).text.toString())
        assertEquals("https://agreement.example/privacy", shadowOf(page.findViewById<FrameLayout>(R.id.flWebContainer).getChildAt(0) as WebView).lastLoadedUrl)

        // Agreeing carries on with the get-code request, which reaches the server.
        dialog.findViewById<View>(R.id.agree).performClick()
        pump { activity.findViewById<View?>(R.id.etInputVerify) != null }
        assertNotNull(ReplacementServer.smsCode(PhoneLoginUtils.encryptPhoneNum("13800138000")))
        // The page is closed through the helper, not through its own UI.
        PhoneLoginHelper.closeLoginPage()
        later()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancellingConsentClosesLoginPage() {
        val activity = Robolectric.buildActivity(PlNoteLoginActivity::class.java).setup().get()
        pump { activity.findViewById<View?>(R.id.etInputPhone) != null }
        later()
        activity.findViewById<EditText>(R.id.etInputPhone).setText("13800138000")
        activity.findViewById<View>(R.id.btnGetPhone).performClick()
        (ShadowDialog.getLatestDialog() as AgreementDialog).findViewById<View>(R.id.cancel).performClick()
        // Cancelling consent finishes the page once the clock moves on.
        later()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingWhileCodeIsAskedDoesNotCrash() {
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        // Uncaught exceptions on the test thread are collected instead of ending the run; the old
        // handler is put back afterwards.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        val page = Robolectric.buildActivity(PlNoteLoginActivity::class.java).setup()
        val activity = page.get()
        pump { activity.findViewById<View?>(R.id.etInputPhone) != null }
        later()
        activity.findViewById<EditText>(R.id.etInputPhone).setText("13800138000")
        activity.findViewById<View>(R.id.multipleIvAgree).performClick()
        activity.findViewById<View>(R.id.btnGetPhone).performClick()
        // The page is destroyed while the SMS request is still out, so its reply arrives after
        // destroy.
        page.pause().stop().destroy()
        // Pumps the full 6 s unless a crash comes in first, giving the reply time to come back.
        pump { crashes.isNotEmpty() }
        thread.uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun noSmsPageHuaweiLoginAsksConsentAndNoticeClosesPage() {
        // Both flags are global, so finally restores them for the tests that follow.
        PhoneLoginHelper.mNoSmsLogin = true
        FeatureFlags.bindLoginAndAutoDismiss = Pair(true, true)
        try {
            val activity = Robolectric.buildActivity(PlNoteLoginActivity::class.java).setup().get()
            pump { activity.findViewById<View?>(R.id.LlHwLogin) != null }
            // labelNotice comes from the app's R class, not the module's.
            val notice = activity.findViewById<TextView>(com.quarolia.truetimecamera.R.id.labelNotice)
            assertEquals(View.VISIBLE, notice.visibility)
            later()
            activity.findViewById<View>(R.id.LlHwLogin).performClick()
            // While unticked, the tap shows LoginWarnDialog; agreeing records the click and ticks
            // the bottom agreement.
            val dialog = ShadowDialog.getLatestDialog() as LoginWarnDialog
            dialog.mBinding.agree.performClick()
            assertEquals(listOf("huawei:sms_login"), events)
            assertTrue(activity.findViewById<View>(R.id.tvLoginBottomInfo).isSelected)
            later()
            activity.findViewById<View>(R.id.LlHwLogin).performClick() // ticked: no dialog this time
            assertEquals(listOf("huawei:sms_login", "huawei:sms_login"), events)

            // The switch to SMS login asks for the page's own agreement first.
            activity.findViewById<View>(R.id.tvSmsLogin).performClick()
            (ShadowDialog.getLatestDialog() as AgreementDialog).findViewById<View>(R.id.agree).performClick()
            assertTrue(activity.findViewById<View>(R.id.tabSmsLogin).isSelected)
            assertEquals("type:sms_login", events.last())

            assertFalse(activity.isFinishing)
            // The countdown notice closes the page within 6 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            assertTrue(activity.isFinishing)
        } finally {
            PhoneLoginHelper.mNoSmsLogin = false
            FeatureFlags.bindLoginAndAutoDismiss = Pair(false, false)
        }
    }

    /**
     * Depth-first search over root and all its descendants for the first T that passes test.
     */
    private inline fun <reified T : View> find(root: View, test: (T) -> Boolean): T? =
        all(root).filterIsInstance<T>().firstOrNull(test)

    /**
     * Lists the whole subtree recursively, the view itself first and then each child's subtree in
     * child order.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
