package com.common.pay.ui

import android.app.Application
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertNotNull
import com.common.pay.sub.SubRenewalManagerActivity
import com.base.subscribe.base.SubBaseRenewalManagerActivity
import android.widget.TextView
import android.content.Intent
import com.quarolia.truetimecamera.home.HomeActivity
import app.pay2.SubFinishShowDialog
import com.base.subscribe.PaySdkManager
import android.Manifest
import app.model.SubUtils
import subscribe.ui.SingleProductFragment
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.fragment.app.FragmentActivity
import androidx.core.os.bundleOf
import android.net.NetworkCapabilities
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import app.config2.RetrofitProvider
import app.pay.subscribe.SubscribePricing
import app.pay3.UserStore
import app.report2.AppConfig
import app.report2.SdkCore
import backend.ReplacementServer
import com.alipay.sdk.app.PayTask
import com.base.subscribe.UserManager
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.common.pay.R
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.PayUserManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import pay.ui.RenewalProtocolDialog
import java.time.Duration

/** The VIP pages (the subscription page as Home opens it for a user who isn't VIP, the single-product page, the retention dialog, the VIP info page, the renewal manager) against the replacement pay server. */
@RunWith(RobolectricTestRunner::class)
class SubMultiProductsActivityTest {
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
        // The danmaku strip scrolls a little on every frame, for ever: frames stay off here.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        ReplacementServer.stop()
        ShadowChoreographer.setPaused(false)
        PayTask.cashier = PayTask.CANCELLED_BY_USER
        // A test may log the user in by code: no login for the tests after this one.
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

    /** The pay SDK set up as the launcher does; returns the user synced with the server. */
    private fun initPaySdk(): Any? {
        var ready = false
        PaySdk.init(app, PayConfig()) { _, _ -> ready = true }
        idleUntil("pay SDK set-up") { ready }
        return runBlocking { SubscribePricing.syncUser(null) }
    }

    /** The page as Home opens it for a user who isn't VIP, its page1 plans listed. */
    private fun openPage(): Pair<SubMultiProductsActivity, SubMultiProductsFragment> {
        initPaySdk()
        SubMultiProductsActivity.Starter.start(app, "home", null)
        val page = Robolectric.buildActivity(SubMultiProductsActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        val fragment = page.supportFragmentManager.findFragmentById(R.id.subMultiProductsContainer) as SubMultiProductsFragment
        idleUntil("the page1 plans") { fragment.mSubAdapter!!.itemCount > 0 }
        return page to fragment
    }

    @Test
    fun listsThePlansAndPayingAsksALoggedOutUserToLogIn() {
        val (page, fragment) = openPage()
        val adapter = fragment.mSubAdapter!!
        assertEquals(listOf("VIP month", "VIP year"), adapter.products.map { it.sku.name })

        // Choose Alipay, tick the agreement through its text, pay for the year.
        fragment.viewBinding!!.subPaymentChannelZfb.isChecked = true
        fragment.viewBinding!!.tvChooseBox.performClick()
        assertTrue((fragment.mRenewalCheckBox as CompoundButton).isChecked)
        fragment.clickPay(adapter.products[1])

        // The server's plan forces login before paying: the logged-out user is sent to log in, unpaid.
        assertEquals(PlNoteLoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertFalse(UserManager.isVip())
        assertFalse(SubscribePricing.isVip())
        assertFalse(page.isFinishing)
    }

    @Test
    fun aLoggedInPaymentEndsCancelledAndTheUserStaysNotVip() {
        val (page, fragment) = openPage()
        // Logged in by code: the server's user, bound to a phone account.
        PayUserManager.userFlow.value = PayUserManager.userFlow.value!!.copy(paymentThirdPlatformUserId = "13900139000")

        // Pick the month plan, choose Alipay, tick the agreement, tap pay.
        val list = fragment.mRecyclerView!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        assertEquals("VIP month", fragment.mSubAdapter!!.mSelectProduct!!.sku.name)
        fragment.viewBinding!!.subPaymentChannelZfb.isChecked = true
        fragment.viewBinding!!.tvChooseBox.performClick()
        fragment.mPayButton!!.performClick()
        idleUntil("the pay result") { ShadowToast.getTextOfLatestToast() != null }

        // Alipay's stand-in answers "cancelled by the user": a toast, no login page, still not VIP.
        assertEquals(app.getString(R.string.sub_str_vip_pay_cancel), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(page).nextStartedActivity)
        assertFalse(UserManager.isVip())
        assertFalse(page.isFinishing)
    }

    /** Logged in by code, Alipay chosen for the plan selected first, the agreement left unticked. */
    private fun loggedInWithAlipay(fragment: SubMultiProductsFragment) {
        PayUserManager.userFlow.value = PayUserManager.userFlow.value!!.copy(paymentThirdPlatformUserId = "13900139000")
        fragment.viewBinding!!.subPaymentChannelZfb.isChecked = true
    }

    private fun shown(fragment: SubMultiProductsFragment) =
        fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    @Test
    fun payingUntickedAsksTheRenewalNoticeWhoseAgreeTicksAndPays() {
        val (page, fragment) = openPage()
        loggedInWithAlipay(fragment)

        // Unticked: no payment, the renewal notice asks first; its close leaves things as they were.
        fragment.mPayButton!!.performClick()
        idleUntil("the renewal notice") { shown(fragment).isNotEmpty() }
        val notice = shown(fragment).single() as RenewalProtocolDialog
        notice.requireView().findViewById<View>(R.id.sub_cancel).performClick()
        idleUntil("the notice to close") { fragment.childFragmentManager.fragments.isEmpty() }
        assertFalse((fragment.mRenewalCheckBox as CompoundButton).isChecked)
        assertNull(ShadowToast.getTextOfLatestToast())

        // Asked again (the button drops a second tap within 500 ms), agreeing ticks the box and
        // pays: cancelled in Alipay's stand-in.
        fragment.clickPay(fragment.mSubAdapter!!.mSelectProduct!!)
        idleUntil("the renewal notice again") { notice.dialog?.isShowing == true }
        notice.requireView().findViewById<View>(R.id.sub_confirm).performClick()
        assertTrue((fragment.mRenewalCheckBox as CompoundButton).isChecked)
        idleUntil("the pay result") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.sub_str_vip_pay_cancel), ShadowToast.getTextOfLatestToast())
        assertFalse(UserManager.isVip())
        assertFalse(page.isFinishing)
    }

    @Test
    fun theRenewalNoticeKeptOverARotationSendsALoggedOutUserToLogInFirst() {
        initPaySdk()
        SubMultiProductsActivity.Starter.start(app, "home", null)
        val intent = shadowOf(app).nextStartedActivity
        val first = Robolectric.buildActivity(SubMultiProductsActivity::class.java, intent).setup()
        val firstFragment = first.get().supportFragmentManager.findFragmentById(R.id.subMultiProductsContainer) as SubMultiProductsFragment
        idleUntil("the page1 plans") { firstFragment.mSubAdapter!!.itemCount > 0 }
        // Logged out, the month plan, the agreement unticked: the renewal notice asks first.
        firstFragment.clickPay(firstFragment.mSubAdapter!!.products[0])
        idleUntil("the renewal notice") { shown(firstFragment).isNotEmpty() }

        // The page is made anew from its saved state, the notice with it; agreeing there asks for a login.
        val state = Bundle()
        first.saveInstanceState(state).pause().stop().destroy()
        val page = Robolectric.buildActivity(SubMultiProductsActivity::class.java, intent).setup(state).get()
        val fragment = page.supportFragmentManager.findFragmentById(R.id.subMultiProductsContainer) as SubMultiProductsFragment
        idleUntil("the page1 plans again") { fragment.mSubAdapter!!.itemCount > 0 && shown(fragment).isNotEmpty() }
        (shown(fragment).single() as RenewalProtocolDialog).requireView().findViewById<View>(R.id.sub_confirm).performClick()
        assertEquals(PlNoteLoginActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
        assertFalse(UserManager.isVip())
    }

    @Test
    fun aPaymentTheServerDoesNotConfirmClosesThePageWithoutTheSuccessDialog() {
        val (page, fragment) = openPage()
        loggedInWithAlipay(fragment)
        fragment.viewBinding!!.tvChooseBox.performClick()
        // Test code only: the Alipay cashier answers paid; the server still holds nobody VIP.
        PayTask.cashier = PayTask.Cashier { mapOf("resultStatus" to "9000") }

        fragment.mPayButton!!.performClick()
        idleUntil("the page to close") { page.isFinishing }
        // The user query after payment finds no VIP: a "paid" toast (a temporary member), no dialog.
        assertEquals(app.getString(R.string.str_pay_success), ShadowToast.getTextOfLatestToast())
        assertTrue(shown(fragment).isEmpty())
        assertFalse(UserManager.isVip())
    }

    /** The single-product page: nothing in the program opens it, so a plain activity hosts it. */
    @Test
    fun singleProductPageShowsTheServersProductAndPayingEndsCancelled() {
        initPaySdk()
        // Online: the pay click asks for a network first. The app's network state is made once and
        // outlives a test, so the change is also handed to the callback it registered.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        SubUtils.getFeatureFlags().networkCallback!!.onCapabilitiesChanged(cm.activeNetwork!!, caps)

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

    /** The retention dialog Home shows when a user who isn't VIP leaves the subscription page unpaid. */
    @Test
    fun leavingTheSubscriptionPageOffersThePage2ProductAndThinkAgainCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The launcher loads the offer's products ahead.
        runBlocking { PaySdkManager.perLoadProduct("page2", listOf(0, 1)) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(SubMultiProductsActivity::class.java.name, started.component!!.className)

        // Leave the subscription page unpaid.
        Robolectric.buildActivity(SubMultiProductsActivity::class.java, started).setup().destroy()
        // The page is gone: frames run again (the dialog's removal waits for one).
        ShadowChoreographer.setPaused(false)
        var offer: SubFinishShowDialog? = null
        idleUntil("the retention dialog") {
            offer = home.supportFragmentManager.fragments.filterIsInstance<SubFinishShowDialog>().firstOrNull()
            offer != null
        }
        val dialog = offer!!
        assertEquals("splash", dialog.source)
        assertEquals("VIP year", dialog.mProduct!!.sku.name)
        assertEquals(4, dialog.binding!!.subFinishVp2.adapter!!.itemCount)

        dialog.binding!!.subFinishTvThinkAgain.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(home.supportFragmentManager.fragments.contains(dialog))
        assertFalse(UserManager.isVip())
    }

    /** The VIP info page (Settings' VIP item) for a user the pay server knows as not VIP. */
    @Test
    fun vipInfoPageShowsNotVipAndNoRenewalManager() {
        assertNotNull(initPaySdk())
        assertNotNull(UserStore.user())

        val page = Robolectric.buildActivity(PayVipUserInfoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(app.getString(R.string.pay_str_not_vip), page.findViewById<TextView>(R.id.vipInfoExpireDate).text.toString())
        // Nothing renews: the renewal manager does not open.
        page.findViewById<TextView>(R.id.vipInfoTvRenewalManager).performClick()
        assertNull(shadowOf(page).nextStartedActivity)
    }

    /** The renewal manager the VIP page opens, with nothing paid. */
    @Test
    fun renewalManagerWithoutRenewingSubscriptionOffersNoCancel() {
        initPaySdk()
        val intent = Intent(app, SubRenewalManagerActivity::class.java)
            .putExtra(SubBaseRenewalManagerActivity.KEY_PHONE_NUM, "4000000000")
        val activity = Robolectric.buildActivity(SubRenewalManagerActivity::class.java, intent).setup().get()
        var cancel: View? = null
        idleUntil("the renewal state") {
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
