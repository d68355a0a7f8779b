/*
 * The Honor channel hands the SKU's own Honor product id, its type and the custom data as JSON to
 * HonorIap.purchase, and maps the order state it returns to PayCallback. initHonor must run first:
 * it sets up HonorIap with the app's ids and registers this object. The sandbox switch only passes
 * its flag on to HonorIap.
 */
package com.tools.pay.platform

import android.app.Activity
import com.google.gson.Gson
import com.hihonor.iap.HonorIap
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.PlatformRegistry
import com.tools.pay.R
import com.tools.pay.Reporter

/** Honor's in-app purchases (channel 7), registered by PaySdk.initHonor. */
object Honor : IPlatform {
    override val payChannel: Int
        get() = PaySdk.PAY_CHANNEL_HONOR

    override fun login(request: LoginRequest, listener: LoginListener?) {
        // Always a parameter error; Honor login is not offered here.
        listener?.onError(PaySdk.PAY_RESULT_PARAM_ERROR, "", PaySdk.context.getString(R.string.pay_sdk_not_support_login))
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        val activity: Activity? = request.activity
        // A SKU without a third-party id becomes "" and so fails as a parameter error below.
        val productId = request.sku.thirdSkuId ?: ""
        if (activity == null || productId.isEmpty()) {
            callback.onFail(PaySdk.PAY_RESULT_PARAM_ERROR)
            return
        }
        // Null custom data is sent as the JSON "{}".
        HonorIap.purchase(activity, productId, request.sku.skuType, Gson().toJson(request.customData ?: emptyMap<String, Any>())) { code, message ->
            when (code) {
                HonorIap.ORDER_STATE_SUCCESS -> {
                    Reporter.onEvent("pay_honor_suc")
                    callback.onSuccess()
                }
                HonorIap.ORDER_STATE_CANCEL -> {
                    Reporter.onEvent("pay_honor_cancel")
                    callback.onFail(PaySdk.PAY_RESULT_USER_CANCEL)
                }
                else -> {
                    Reporter.onEvent("pay_honor_fail_$code")
                    // Any other state goes to the caller as Honor's own code and message, not as a
                    // PaySdk code.
                    callback.onFail(code, message)
                }
            }
        }
    }
}

/** Sets up Honor's purchases and registers the Honor channel; [callback] gets Honor's set-up result. */
fun PaySdk.initHonor(appId: String, cpId: String, callback: (Int, String) -> Unit) {
    // Registration does not wait for this set-up result, so the channel is registered even when
    // set-up fails.
    HonorIap.init(context, appId, cpId) { code, message -> callback(code, message) }
    PlatformRegistry.register(context, Honor)
}

fun PaySdk.setHonorSandBoxTest(enable: Boolean) {
    HonorIap.setSandboxTest(enable)
}
