/*
 * Runs a card payment for one channel: it creates an order on the pay server, and if the server
 * reports that the user has no bound bank card, it shows a bank-binding form and then a web page
 * to bind the card. After a successful bind it waits a second and restarts the whole payment. Once
 * an order id exists, it polls the order status and reports success or failure to the caller's
 * callback. The last activity that showed the form is held softly, so later loading indicators
 * appear only while it is alive. Login is not supported.
 */
package com.tools.pay.platform

import android.app.Activity
import android.net.Uri
import com.tools.pay.BankBindDialog
import com.tools.pay.BankFormDialog
import com.tools.pay.BindBankBridge
import com.tools.pay.BindCallbackWrapper
import com.tools.pay.BindCardFormCallback
import com.tools.pay.LoginListener
import com.tools.pay.MainHandler
import com.tools.pay.PaySdk
import com.tools.pay.PayUserManager
import com.tools.pay.R
import com.tools.pay.Reporter
import com.tools.pay.encode
import com.tools.pay.entity.CommonPayReq
import com.tools.pay.entity.KuaiQianBindResult
import com.tools.pay.isActivityAlive
import com.tools.pay.net.Request
import com.tools.pay.utils.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.SoftReference
import kotlin.jvm.internal.Ref

object KuaiQianPlatform : IPlatform {

    override val payChannel: Int
        get() = 15

    /**
     * Runs the flow in the activity's coroutine scope when an activity is given, otherwise in the
     * shared user scope.
     */
    override fun pay(request: PayRequest, callback: PayCallback) {
        (request.activity?.let { PayUserManager.getScope(it) } ?: PayUserManager.scope).launch { payFlow(request, callback) }
    }

    /**
     * Set only on the no-card path, so polling shows a loading indicator only after a bind form
     * has been shown.
     */
    private var currentActivity: SoftReference<Activity>? = null

    private fun openBindCardWebView(
        payReq: KuaiQianBindResult,
        retryCallback: (Boolean) -> Unit
    ) {
        Logger.d("open webView start bind")
        val callback = PayWebActivity.callback
        // Registers the wrapper before opening the page, so the page's bind result reaches
        // retryCallback.
        PayWebActivity.launcher.setCallback(BindCallbackWrapper(retryCallback))
        PayWebActivity.launcher.open(
            PaySdk.context,
            PaySdk.context.getString(R.string.pay_sdk_one_key_bind_card),
            payReq.bindCardUrl, "" + Uri.encode(payReq.sign), EMPTY
        )
    }

    private suspend fun payFlow(request: PayRequest, callback: PayCallback) {
        val payResult = Request.createOrder(request.sku.id, null, null, request.customData)

        // This code with this message info means no card is bound, so the bind form is shown
        // instead of failing.
        if (payResult?.message?.code == 400 && payResult.message?.messageInfo == "") {

            request.activity?.takeIf {
                it.isActivityAlive
            }?.let {
                currentActivity = SoftReference(it)
                Logger.d("no bank card, start show bank form.")
                // The holder lets the form callback reach the dialog, which is created only after
                // the callback and stored before show().
                val bankFormDialog = Ref.ObjectRef<BankFormDialog?>()
                val openWebView: (KuaiQianBindResult?) -> Unit = { payReq ->
                    if (payReq == null) {
                        Logger.d("bind card url is null, return")
                        Reporter.onEvent("pay_kq_bind_error")
                        callback.onFail(-1)
                    } else {
                        // On success the whole pay() is run again one second later, creating a
                        // fresh order rather than reusing this one.
                        openBindCardWebView(payReq) {
                            if (it) {
                                Logger.d("bind success, retry pay after 1s")
                                Reporter.onEvent("")
                                currentActivity?.get()?.takeIf {
                                    it.isActivityAlive
                                }?.let { activity -> PaySdk.showLoading(activity) }
                                MainHandler.handler.postDelayed({
                                    pay(request, callback)
                                }, 1000L)
                            } else {
                                Reporter.onEvent("pay_kq_bind_error")
                                callback.onFail(-1)
                            }
                        }
                    }
                }
                val bridge = BindBankBridge(
                    runCatching {
                        // The phone number is passed encoded only when present and non-empty; any
                        // exception while reading it gives null.
                        PayUserManager.userFlow.value?.phoneNum?.takeIf { phone -> phone.isNotEmpty() }?.encode()
                    }.getOrNull(),
                    BindCardFormCallback(bankFormDialog, openWebView)
                )
                val dialog: BankFormDialog = BankBindDialog(it, bridge)
                bankFormDialog.element = dialog
                dialog.show()
            } ?: callback.onFail(-99)
            return
        }

        // A missing result or order id fails with -3 and forwards the server message.
        val payReq = payResult?.result as CommonPayReq?
        val orderId = payReq?.payOrderId
        if (orderId.isNullOrEmpty()) {
            Reporter.onEvent("pay_kq_order_error")
            callback.onFail(-3, null, payResult?.message)
        } else {
            pollPayResult(orderId, callback)
        }

    }

    /**
     * The order resolves as success on the first status check that reports paid; if none of the
     * four checks do, it fails with -1. For example, a payment that is paid at the third check
     * succeeds after about three seconds.
     */
    private suspend fun pollPayResult(orderId: String, callback: PayCallback) {
        val activity = currentActivity?.get()
        if (activity != null && activity.isActivityAlive) {
            PaySdk.showLoading(activity)
        }
        var payResult = false
        Logger.d("start check pay result")
        // Check the order status up to four times, one second apart
        for (i in 0..3) {
            delay(1000)
            Logger.d("loop check pay result, retry count $i")
            if (Request.fetchPayStatus(orderId)?.isPaySuccess() == true) {
                payResult = true
                break
            }
        }
        Logger.d("loop finish, payResult = $payResult")
        // Loading is hidden on both outcomes, before the callback runs.
        PaySdk.hideLoading(activity)
        if (payResult) {
            Reporter.onEvent("")
            callback.onSuccess()
        } else {
            Reporter.onEvent("pay_kq_fail")
            callback.onFail(-1)
        }
    }

    /**
     * Always reports -99 with a not-supported message; a null listener receives nothing.
     */
    override fun login(request: LoginRequest, listener: LoginListener?) {
        listener?.onError(
            -99,
            "",
            PaySdk.context.getString(R.string.pay_sdk_not_support_login)
        )
    }

    private val EMPTY = ""

    /** The KuaiQian customer id of this user: the pay server's user id of the device. */
    val customerId: String?
        get() = PayUserManager.userFlow.value?.id
}
