/*
 * Turns one payment platform's result callback into the SDK's success and failure lambdas. On
 * success it marks the cached user as VIP at once, hides the loading UI, and starts a user query
 * that runs one second later. It then calls paySuccess. On failure it picks a message: the
 * platform's own text if given, otherwise a localized text chosen by result code. The failure is
 * then passed to PaySdk.onPayFailed, which hides loading and either calls payFail or shows a
 * dialog.
 */
package com.tools.pay

import android.app.Activity
import com.tools.pay.entity.Sku
import com.tools.pay.net.Message
import com.tools.pay.platform.PayCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PayResultHandler(
    private val activity: Activity?,
    private val paySuccess: (Sku) -> Unit,
    private val sku: Sku,
    private val payFail: ((PayFailInfo) -> Unit)?,
) :
    PayCallback {
    override fun onSuccess() {
        Reporter.onEvent("pay_suc")
        val userFlow = PayUserManager.userFlow
        // copy keeps every other user field and sets only isVip; when no user is cached the safe
        // call yields null, so the flow stays null.
        userFlow.value = userFlow.value?.copy(isVip = true)
        PaySdk.hideLoading(activity)
        // Each success starts a new MainScope coroutine that nothing cancels, and it runs after
        // paySuccess has returned. The one-second delay means the server user query does not start
        // until well after the local VIP flag is set.
        MainScope().launch {
            delay(1000)
            PaySdk.queryUser()
        }
        paySuccess(sku)
    }

    /**
     * @param code 0-成功，-1-其他错误，-2-取消，-3-查询订单信息失败，-4-未签约，-10-未安装app
     * @param errorText 错误文案，为空时按照code回落默认错误文案
     * @param message 系统后台返回的错误信息
     */
    override fun onFail(code: Int, errorText: String?, message: Message?) {
        // A non-null errorText is always used as given, and the code-based fallback is skipped.
        val text = errorText ?: run {
            when (code) {
                PaySdk.PAY_RESULT_OTHER_ERROR -> PaySdk.context.getString(R.string.pay_sdk_failed_to_pay)
                PaySdk.PAY_RESULT_USER_CANCEL -> PaySdk.context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                PaySdk.PAY_RESULT_ORDER_ERROR -> {
                    // Example: code -3 with a server message of code 400 and messageInfo "H4043"
                    // gives the already-VIP text. Code -3 with any other message, or with none,
                    // gives the no-order text.
                    if (message != null && message.code == 400 && message.messageInfo == "H4043") {
                        PaySdk.context.getString(R.string.pay_sdk_failed_already_vip)
                    } else {
                        PaySdk.context.getString(R.string.pay_sdk_failed_to_pay_no_order)
                    }
                }
                PaySdk.PAY_RESULT_NOT_SIGN -> PaySdk.context.getString(R.string.pay_sdk_failed_to_sign)
                PaySdk.PAY_RESULT_NOT_INSTALL -> {
                    // The app name comes from getPayChannelAppName, which yields "" for channels
                    // it does not map, so the formatted text then has an empty name.
                    PaySdk.context.getString(
                        R.string.pay_sdk_failed_not_install,
                        PaySdk.getPayChannelAppName(sku.payChannel)
                    )
                }
                else -> PaySdk.context.getString(R.string.pay_sdk_failed_to_pay)
            }
        }
        // Loading is hidden there, not here, so both failure paths rely on onPayFailed for it.
        PaySdk.onPayFailed(activity, sku, code, text, message, payFail)
    }
}
