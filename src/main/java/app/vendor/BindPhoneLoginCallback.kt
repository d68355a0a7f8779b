/*
 * Reports each step of the phone-binding login flow as analytics events and shows a toast on the
 * outcome. Each hook passes an event name, a parameter map and an integer to the nullable
 * SubscribePricing.payCallback, so events are dropped while no callback is set. On success, PaySdk
 * is notified first. Then a block goes to the constructor's loginSuccessCallback, and the
 * VIP-state event is sent only if that caller runs the block.
 */
package app.vendor

import app.pay.subscribe.SubscribePricing
import com.base.subscribe.UserManager
import com.common.pay.R
import com.tools.pay.PaySdk
import com.tools.pay.utils.ToastUtils
import java.util.LinkedHashMap
import tracking.LoginPageRecorder

/**
 * The caller decides when, or whether, to run the block it receives, so the isVip value reported
 * is read at that moment rather than when onLoginSuccess is called.
 */
class BindPhoneLoginCallback(
    private val loginSuccessCallback: (() -> Unit) -> Unit
) : ReportHelper() {
    /**
     * Sent as the source parameter of the login_ss, login_fail and login_page_show events.
     */
    private val source = "bind_phone_dialog"
    override fun onLoginSuccess(loginType: String) {
        SubscribePricing.payCallback?.invoke(
            "login_ss",
            mapOf("login_type" to loginType, "source" to source),
            0
        )
        // PaySdk hears of the login before the block is handed over, so any UserManager.isVip read
        // inside the block comes after this call.
        PaySdk.onLoginSuccess()
        loginSuccessCallback {
            val vip = UserManager.isVip()
            SubscribePricing.payCallback?.invoke(
                "dev_pay_login_success_behavior",
                LinkedHashMap<String, String>().apply {
                    put("login_type", loginType)
                    put("isVip", vip.toString())
                },
                3
            )
        }
        // The toast is shown right after the block is handed over, whether or not the caller has
        // run it yet.
        ToastUtils.showToast(R.string.l_s)
    }

    override fun onLoginFail(type: String, code: String, reason: String, msg: String) {
        super.onLoginFail(type, code, reason, msg)
        // Both failure events join code and reason with an underscore; for example, code -1 and
        // reason net_err give -1_net_err.
        SubscribePricing.payCallback?.invoke(
            "login_fail",
            mapOf("login_type" to type, "source" to source, "reason" to "${code}_$reason"),
            0
        )
        SubscribePricing.payCallback?.invoke(
            "dev_pay_login_fail_behavior",
            LinkedHashMap<String, String>().apply {
                put("login_type", type)
                put("reason", "${code}_$reason")
            },
            3
        )
        // One-key login failures always get one fixed message; for other types the message is
        // chosen from the joined code_reason string, falling back to R.string.l_f.
        if (type == "one_key_login") {
            ToastUtils.showToast(R.string.o_k_l_f_s_t_s_l)
        } else {
            ToastUtils.showToast(
                when ("${code}_$reason") {
                    "" -> R.string.pay_str_bind_vip_fail_exist_vip
                    "-1_net_err" -> R.string.l_p_f
                    "" -> R.string.v_c_e
                    else -> R.string.l_f
                }
            )
        }
    }

    override fun onLoginPageShow(type: String) {
        // Only the dire_open type is reported; any other type sends no event and records nothing.
        if (type == "dire_open") {
            SubscribePricing.payCallback?.invoke(
                "login_page_show",
                mapOf("page" to "code_login_show", "source" to source),
                0
            )
            LoginPageRecorder.record("code_login_show")
        }
    }

    override fun onOneKeyLoginClick() {
        SubscribePricing.payCallback?.invoke(
            "login_btn_click",
            mapOf("btn_name" to "one_key_login_btn_click"),
            0
        )
        SubscribePricing.payCallback?.invoke(
            "dev_pay_login_dialog_login_click_behavior",
            LinkedHashMap<String, String>().apply {
                put("loginType", "one_key_login")
            },
            3
        )
    }

    override fun onCodeLoginClick() {
        SubscribePricing.payCallback?.invoke(
            "login_btn_click",
            mapOf("btn_name" to "code_login_click"),
            0
        )
        SubscribePricing.payCallback?.invoke(
            "dev_pay_login_dialog_login_click_behavior",
            LinkedHashMap<String, String>().apply {
                put("loginType", "sms_login")
            },
            3
        )
    }

    /**
     * Unlike onLoginPageShow, this reports and records the page on every call.
     */
    override fun onOneKeyLoginPageShow() {
        SubscribePricing.payCallback?.invoke(
            "login_page_show",
            mapOf("page" to "one_key_show", "source" to source),
            0
        )
        LoginPageRecorder.record("one_key_show")
    }

    override fun onGetAuthCodeClick() {
        SubscribePricing.payCallback?.invoke(
            "login_btn_click",
            mapOf("btn_name" to "get_auth_code_btn_click"),
            0
        )
    }

    override fun onRetryAuthClick() {
        SubscribePricing.payCallback?.invoke(
            "login_btn_click",
            mapOf("btn_name" to "retry_auth_btn_click"),
            0
        )
    }
}
