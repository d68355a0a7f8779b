/*
 * Turns events from the phone login page and the Huawei sign-in into analytics reports sent
 * through SubscribePricing.payCallback, each with an event name, a parameter map and 0. It
 * overrides the hooks of ReportHelper and uses the bound TeamIntroActivity for refreshes and
 * toasts. Successful logins end by calling the callback: with true after the Huawei flow, and with
 * false after onLoginSuccess.
 */
package com.quarolia.truetimecamera.team

import android.widget.Toast
import com.callaren.phonelogin.PhoneLoginHelper
import com.quarolia.truetimecamera.R
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.platform.loginHuawei
import com.tools.pay.entity.User
import app.pay.subscribe.SubscribePricing
import app.vendor.ReportHelper

class TeamLoginCallback(private val activity: TeamIntroActivity, private val callback: (Boolean) -> Unit) :
    ReportHelper() {
    override fun onRetryAuthClick() {
        SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "retry_auth_btn_click"), 0)
    }

    override fun onOneKeyLoginClick() {
        SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "one_key_login_btn_click"), 0)
    }

    override fun onCodeLoginClick() {
        SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "code_login_click"), 0)
    }

    override fun onGetAuthCodeClick() {
        SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "get_auth_code_btn_click"), 0)
    }

    override fun onHuaweiLoginClick(type: String) {
        // The phone login page is closed first; then the click is reported and the Huawei sign-in
        // starts with the activity as its host.
        PhoneLoginHelper.closeLoginPage()
        SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "hw_login_click"), 0)
        PaySdk.loginHuawei(activity, object : LoginListener {
            override fun onError(code: Int, messageInfo: String, message: String) {
                // Joins the numeric code and messageInfo: 300 with H3017 gives 300_H3017, which is
                // reported as reason hw_300_H3017. The activity is refreshed before the toast.
                val errorCode = "${code}_$messageInfo"
                SubscribePricing.payCallback?.invoke("login_fail", mapOf("login_type" to "hw", "reason" to "hw_$errorCode"), 0)
                activity.postRefresh()
                if (message == "H3017") {
                    Toast.makeText(activity, R.string.hw_fail_fetch_content, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, R.string.hw_fail_fetch_content, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onStart() {
                activity.postUpdate()
            }

            override fun onSuccess(user: User?) {
                // PaySdk.onLoginSuccess runs only for a non-null user, but the success event, the
                // refresh and callback(true) still happen when user is null.
                if (user != null) {
                    PaySdk.onLoginSuccess()
                }
                SubscribePricing.payCallback?.invoke("login_ss", mapOf("login_type" to "hw", "source" to "team"), 0)
                activity.postRefresh()
                callback.invoke(true)
            }
        })
    }

    override fun onLoginPageShow(type: String) {
        // Only the dire_open type is reported, as a code_login_show page; other types send
        // nothing.
        if (type == "dire_open") {
            SubscribePricing.payCallback?.invoke("login_page_show", mapOf("page" to "code_login_show", "source" to "team"), 0)
        }
    }

    override fun onLoginTypeChanged(type: String) {
    }

    override fun onOneKeyLoginPageShow() {
        SubscribePricing.payCallback?.invoke("login_page_show", mapOf("page" to "one_key_show", "source" to "team"), 0)
    }

    override fun onLoginSuccess(type: String) {
        // PaySdk.onLoginSuccess runs for every type here, and the type is reported as given before
        // the toast and callback(false).
        PaySdk.onLoginSuccess()
        if (type == "sms_login") {
        }
        SubscribePricing.payCallback?.invoke("login_ss", mapOf("login_type" to type, "source" to "team"), 0)
        Toast.makeText(activity, R.string.login_success, Toast.LENGTH_SHORT).show()
        callback.invoke(false)
    }

    override fun onLoginFail(type: String, code: String, reason: String, msg: String) {
        val errorCode = "${code}_$reason"
        SubscribePricing.payCallback?.invoke("login_fail", mapOf("login_type" to type, "source" to "team", "reason" to errorCode), 0)
        // A one_key_login failure always shows the one-key message, whatever its code. Other types
        // map code_reason to a message: 401 with H4002 gives 401_H4002 and the parameter error
        // text. Any unlisted pair falls back to hw_fail_fetch_content.
        val msgId = if (type == "one_key_login") {
            R.string.one_key_login_fail
        } else {
            when (errorCode) {
                "-1_net_err" -> R.string.login_network_error
                "401_H4002" -> R.string.param_error_h4002
                "300_H3017" -> R.string.server_proto_fail_h3017
                else -> R.string.hw_fail_fetch_content
            }
        }
        Toast.makeText(activity, msgId, Toast.LENGTH_SHORT).show();
    }

}
