/*
 * Exercises the pay SDK against ReplacementServer. Before each test, start points the Retrofit
 * base URL at the server, fills in the report SDK and UserStore globals, clears the cached user
 * flow and makes the Alipay cashier answer as cancelled. initSdk and pay wrap the SDK's callback
 * calls and pump the main looper through waitFor until a callback fires. The tests cover user sync
 * after a phone login, the subscription info page, every payment channel ending unpaid, WeChat's
 * answer through the entry activity, the plan the server picks, and a paid Alipay result that the
 * server later clears.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import app.config2.RetrofitProvider
import app.prefs.PreferenceStore
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tools.pay.ui.RealWXEntryActivity
import com.tools.pay.ui.SubInfoActivity
import android.view.View
import android.widget.TextView
import app.pay.subscribe.SubscribePricing
import app.pay.subscribe.SubscriptionPlan
import app.pay3.UserStore
import app.report2.AppConfig
import app.report2.SdkCore
import backend.ReplacementServer
import com.alipay.sdk.app.PayTask
import com.tools.pay.entity.Sku
import com.tools.pay.entity.User
import com.tools.pay.net.Request
import com.tools.pay.platform.HuaweiIapHelper
import com.tools.pay.platform.initHonor
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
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
import java.time.Duration

/** The pay SDK against the replacement pay server: set-up, user sync, payments, plan. */
@RunWith(RobolectricTestRunner::class)
class PaySdkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * baseUrl is kept because phoneLogin posts to the server directly with its own OkHttpClient.
     */
    private lateinit var baseUrl: String

    @Before
    fun start() {
        baseUrl = ReplacementServer.start(0)
        RetrofitProvider.BASE_URL = baseUrl
        // What the subscription library's set-up (SubInitManager.init) gives the report SDK first.
        SdkCore.application = app
        SdkCore.context = app
        SdkCore.config = AppConfig()
        UserStore.app = app
        // userFlow and PayTask.cashier are global; resetting them here keeps a user or a paid
        // cashier from an earlier test out of this one.
        PayUserManager.userFlow.value = null
        PayTask.cashier = PayTask.CANCELLED_BY_USER
    }

    @After
    fun stop() {
        // Resets the cashier again after the test, since paidOnlyWhenTheTestPlaysAPaidCashier sets
        // it to answer paid.
        PayTask.cashier = PayTask.CANCELLED_BY_USER
        ReplacementServer.stop()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // Runs at most 300 rounds, each advancing the main looper by 100 ms and then sleeping 10
        // ms; if done never holds, it throws with the given label.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun initSdk(): User {
        var initUser: User? = null
        // PaySdk.init reports through a callback; the wait ends once that callback has delivered a
        // user.
        PaySdk.init(app, PayConfig()) { _, user -> initUser = user }
        waitFor("init") { initUser != null }
        return initUser!!
    }

    /** The app's phone login binds this device (header adid) to a phone account on the server. */
    private fun phoneLogin(phone: String) {
        val client = OkHttpClient()
        // Sends the SDK's Request.deviceId as the adid header, so the server binds this device to
        // the phone account.
        fun post(path: String, json: String) = client.newCall(
            okhttp3.Request.Builder().url(baseUrl + path).header("adid", Request.deviceId)
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { assertTrue(it.isSuccessful) }
        post("/api/v1/user/send/login/sms?type=8", """{"phoneNumber":"$phone"}""")
        // The verify code is read from the server's own record for that phone, so the login
        // succeeds without any SMS being sent.
        post("/api/v1/user/login?type=8", """{"phoneNumber":"$phone","verifyCode":"${ReplacementServer.smsCode(phone)}"}""")
    }

    /**
     * Skus differ only in id, channel and thirdSkuId; every other constructor argument is fixed.
     */
    private fun sku(id: String, channel: Int, thirdSkuId: String? = null) =
        Sku(id, 2, 30, channel, "VIP month", thirdSkuId, 1990, 1990, 1990, 2, 0, 0, null)

    /** Pays and waits for the end; returns the failure, or null when the payment succeeded. */
    private fun pay(activity: Activity, sku: Sku): PayFailInfo? {
        var done = false
        var failure: PayFailInfo? = null
        // Either callback sets done, so waitFor ends on success and failure alike; only the
        // failure callback records a PayFailInfo.
        PaySdk.pay(activity, sku, null, null, { done = true }, { failure = it; done = true })
        waitFor("payment on channel ${sku.payChannel}") { done }
        return failure
    }

    @Test
    fun setUpThenUserSyncLeavesUserLoggedInAndNotVip() {
        assertFalse(initSdk().isVip)
        assertFalse(PaySdk.isLogin())

        phoneLogin("13800000001")
        // Syncing after the phone login picks up the bound phone account, which makes isLogin true
        // and puts the user in UserStore.
        val user = runBlocking { SubscribePricing.instance.syncUser(null) }

        assertNotNull(user!!.paymentThirdPlatformUserId)
        assertTrue(PaySdk.isLogin())
        assertFalse(PaySdk.isVip())
        assertFalse(SubscribePricing.isVip())
        assertEquals(user.id, UserStore.user()!!.id)
        // The About page's test-VIP call: the server refuses it, and the user stays unpaid.
        assertFalse(runBlocking { PaySdk.addVipDay("13579", "02468") })
        // A fresh sync confirms that the refused call left the user unpaid on the server.
        assertFalse(runBlocking { SubscribePricing.syncUser(null) }!!.isVip)
    }

    @Test
    fun subscriptionInfoPageShowsTheUserWithoutSubscription() {
        val user = initSdk()
        PaySdk.openSubscribeInfoPage(app)
        // openSubscribeInfoPage only starts an activity; the test takes the started intent from
        // the shadow and builds SubInfoActivity with it.
        val intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(SubInfoActivity::class.java, intent).setup().get()
        waitFor("the empty view") { page.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals("ID：${user.id}", page.findViewById<TextView>(R.id.name).text.toString())
        assertEquals(page.getString(R.string.pay_sdk_not_vip), page.findViewById<TextView>(R.id.date).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.sub_view_pager).visibility)
    }

    @Test
    fun paymentOnEachPlatformEndsUnpaid() {
        initSdk()
        // The Honor payment below needs this init with an app id and a CP id; its result callback
        // is ignored.
        PaySdk.initHonor("honor-app", "honor-cp") { _, _ -> }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val cancelled = app.getString(R.string.pay_sdk_failed_to_pay_user_cancel)

        // The cashier was set to cancelled in start, so Alipay fails with the user-cancel code and
        // message.
        val alipay = pay(activity, sku("vip_month_1", PaySdk.PAY_CHANNEL_ALI))!!
        assertEquals(PaySdk.PAY_RESULT_USER_CANCEL, alipay.code)
        assertEquals(cancelled, alipay.message)

        // WeChat is not installed on this device: the order is made, WeChat can't take it.
        val wechat = pay(activity, sku("vip_month_0", PaySdk.PAY_CHANNEL_WX))!!
        assertEquals(PaySdk.PAY_RESULT_NOT_INSTALL, wechat.code)

        assertTrue(HuaweiIapHelper.isIapAvailable)
        val huawei = pay(activity, sku("vip_month_1", PaySdk.PAY_CHANNEL_HUAWEI, "hw_vip_month"))!!
        // Only the message is checked for Huawei, and it must be the user-cancel text.
        assertEquals(cancelled, huawei.message)

        val honor = pay(activity, sku("vip_month_1", PaySdk.PAY_CHANNEL_HONOR, "honor_vip_month"))!!
        assertEquals(PaySdk.PAY_RESULT_USER_CANCEL, honor.code)

        // KuaiQian: the order stays unpaid through all four polls of its state.
        val kuaiQian = pay(activity, sku("vip_month_1", PaySdk.PAY_CHANNEL_KUAI_QIAN))
        // Only non-null is checked: the KuaiQian payment must end in a failure, whatever its code.
        assertNotNull(kuaiQian)

        // userFlow was cleared in start, so this waits until the SDK has re-queried the user
        // before VIP is checked.
        waitFor("user re-query") { PaySdk.userFlow.value != null }
        assertFalse(PaySdk.isVip())
        // queryUser asks the server directly, confirming that no channel left the user paid.
        assertFalse(runBlocking { PaySdk.queryUser() }!!.isVip)
    }

    @Test
    fun weChatAnswersThroughTheEntryActivity() {
        initSdk()
        // Installs a package named like WeChat, so the SDK now sees WeChat as installed, unlike in
        // paymentOnEachPlatformEndsUnpaid.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("00"))
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The server's WeChat order carries no merchant app id or signature: WeChat can't take it.
        assertEquals(PaySdk.PAY_RESULT_ORDER_ERROR, pay(activity, sku("vip_month_0", PaySdk.PAY_CHANNEL_WX))!!.code)

        // WeChat's answer to a payment reaches the app's entry activity: the user cancelled.
        var code: Int? = null
        // This callback receives the error code that the entry activity passes on.
        payment.PayManager.callback = payment.PayManager.Callback { code = it }
        // Writes a PayResp carrying the user-cancel error code into a Bundle, the form in which
        // the answer reaches the entry activity.
        val answer = Bundle().also { PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }.toBundle(it) }
        // Under Robolectric the activity start is only recorded, so its intent is fetched from the
        // shadow below.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = RealWXEntryActivity::class.java.name
            bundle = answer
        })
        // Drains the started activities up to the entry activity's intent, then adds the token
        // extra that marks it as a WeChat message.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == RealWXEntryActivity::class.java.name }
            .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        // Only create is run, so reading the answer, calling the callback and finishing must all
        // happen during creation.
        val entry = Robolectric.buildActivity(RealWXEntryActivity::class.java, intent).create().get()

        assertEquals(PaySdk.PAY_RESULT_USER_CANCEL, code)
        assertTrue(entry.isFinishing)
    }

    @Test
    fun planOfTheServerDecidesThePlan() {
        initSdk()
        assertEquals(SubscriptionPlan.PLAN_ONE, runBlocking { SubscribePricing.fetchCurrentPlan() })
        ReplacementServer.planCode(SubscribePricing.planCodeKey, SubscriptionPlan.PLAN_TWO.code)
        // Setting the plan code for planCodeKey changes the next fetch from PLAN_ONE to PLAN_TWO,
        // so each fetch reads the plan from the server.
        assertEquals(SubscriptionPlan.PLAN_TWO, runBlocking { SubscribePricing.fetchCurrentPlan() })
    }

    @Test
    fun paidOnlyWhenTheTestPlaysAPaidCashier() {
        initSdk()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val store = PreferenceStore(app)
        // Three useAttempt calls use up the free attempts, so take_photo can be granted below only
        // through VIP.
        repeat(3) { store.useAttempt(app) }
        var granted = 0
        // Test code only: the Alipay cashier answers paid.
        PayTask.cashier = PayTask.Cashier { mapOf("resultStatus" to "9000") }

        // A null result means the success callback fired.
        assertEquals(null, pay(activity, sku("vip_month_1", PaySdk.PAY_CHANNEL_ALI)))
        // Marked VIP at once on the platform's word, until the server's answer replaces it.
        assertTrue(PaySdk.isVip())
        // What VIP unlocks: the shot is granted with no free attempt left.
        store.requireAccess(app, "take_photo", { granted++ }, {})
        assertEquals(1, granted)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // Runs the looper for one second, then waits until the server's re-query clears the VIP
        // mark set from the cashier's answer.
        waitFor("server re-query") { !PaySdk.isVip() }
        store.requireAccess(app, "take_photo", { granted++ }, {})
        // With VIP gone and no attempts left, requireAccess must not grant again, so the count
        // stays at 1.
        assertEquals(1, granted)
    }
}
