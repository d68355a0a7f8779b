/*
 * Alipay's two flows run the same way: each starts a coroutine on the main thread, does the
 * blocking Alipay SDK call on the IO dispatcher, then reads the returned result map's
 * "resultStatus" to choose which listener or callback method to call. The object keeps no state
 * between calls. Payment needs a pay-server order first, and an unknown result needs a second
 * server query.
 */
package com.tools.pay.platform

import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.tools.pay.AuthCodeListener
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.Reporter
import com.tools.pay.net.Request
import com.tools.pay.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Alipay (channel 1), through the Alipay SDK's cashier: the pay server creates the order, the
 * cashier takes its order text. resultStatus "9000" is paid, "6001" cancelled by the user;
 * "8000"/"6004" (result unknown) ask the pay server for the order's state.
 */
object Alipay : IPlatform {
    override val payChannel: Int
        get() = PaySdk.PAY_CHANNEL_ALI

    /** The pay server offers no Alipay login. */
    override fun login(request: LoginRequest, listener: LoginListener?) {
        // Always fails with a parameter error and an empty second argument, whatever the request
        // holds.
        listener?.onError(PaySdk.PAY_RESULT_PARAM_ERROR, "", PaySdk.context.getString(R.string.pay_sdk_not_support_login))
    }

    fun getAuthCode(request: LoginRequest, listener: AuthCodeListener?) {
        // Without an activity the listener gets a parameter error right away and no coroutine is
        // started.
        val activity = request.activity ?: run {
            listener?.onError(PaySdk.PAY_RESULT_PARAM_ERROR, PaySdk.context.getString(R.string.pay_sdk_not_support_login))
            return
        }
        MainScope().launch {
            // authV2 blocks until the user leaves Alipay's page, so it runs on the IO dispatcher;
            // the listener is then called back on the main thread.
            val result = withContext(Dispatchers.IO) { AuthTask(activity).authV2("", true) }
            // The "result" value is split on "&" and the first "auth_code=" pair is taken:
            // "success=true&auth_code=abc&user_id=1" gives "abc". A missing pair gives null, which
            // then falls to the error branch even on status 9000.
            val code = result["result"]?.split("&")?.firstOrNull { it.startsWith("auth_code=") }?.substringAfter("=")
            if (result["resultStatus"] == "9000" && !code.isNullOrEmpty()) {
                listener?.onAuthCode(code)
            } else if (result["resultStatus"] == "6001") {
                listener?.onError(PaySdk.PAY_RESULT_USER_CANCEL, PaySdk.context.getString(R.string.pay_sdk_failed_to_pay_user_cancel))
            } else {
                listener?.onError(PaySdk.PAY_RESULT_OTHER_ERROR, result["memo"] ?: "")
            }
        }
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        val activity = request.activity ?: run {
            callback.onFail(PaySdk.PAY_RESULT_PARAM_ERROR)
            return
        }
        MainScope().launch {
            val order = Request.createSkuPayOrder(request.sku.id, request.customData, request.userName)
            val req = order.result
            val orderInfo = req?.aliPayParams
            // A missing order or empty order text is reported as an order error with the server's
            // message, and the cashier is never opened.
            if (req == null || orderInfo.isNullOrEmpty()) {
                Reporter.onEvent("pay_ali_order_error")
                callback.onFail(PaySdk.PAY_RESULT_ORDER_ERROR, null, order.message)
                return@launch
            }
            val result = withContext(Dispatchers.IO) { PayTask(activity).payV2(orderInfo, true) }
            val status = result["resultStatus"]
            Logger.d("alipay result $status")
            when (status) {
                "9000" -> {
                    Reporter.onEvent("pay_ali_suc")
                    callback.onSuccess()
                }
                "6001" -> {
                    Reporter.onEvent("pay_ali_cancel")
                    callback.onFail(PaySdk.PAY_RESULT_USER_CANCEL)
                }
                "8000", "6004" -> {
                    // Only a server answer with isPaySuccess() true counts as paid. No answer
                    // (null) or any other state is reported as an order error.
                    if (Request.fetchPayStatus(req.payOrderId)?.isPaySuccess() == true) {
                        callback.onSuccess()
                    } else {
                        callback.onFail(PaySdk.PAY_RESULT_ORDER_ERROR)
                    }
                }
                else -> {
                    // The raw status goes into the event name: "4000" gives "pay_ali_fail_4000",
                    // and a missing status gives "pay_ali_fail_null".
                    Reporter.onEvent("pay_ali_fail_$status")
                    callback.onFail(PaySdk.PAY_RESULT_OTHER_ERROR, result["memo"])
                }
            }
        }
    }
}
