/*
 * Reacts to phone-login page events on the team subscription page. Each button click, page show,
 * success and failure is reported through SubscribePricing.payCallback, and success and failure
 * also show a toast. The Huawei button hands over to HuaweiLoginCallback with the same callback.
 */
package app.belnotor.handlers

import android.widget.Toast
import app.pay.subscribe.SubscribePricing
import app.vendor.ReportHelper
import com.callaren.phonelogin.PhoneLoginHelper
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import com.tools.pay.PaySdk
import com.tools.pay.platform.loginHuawei

/**
 * callback receives false after a phone login here but true after a Huawei login through
 * HuaweiLoginCallback.
 */
class TeamLoginCallback(private val activity: BelnoTorActivity,
                               private val callback: (Boolean) -> Unit) : ReportHelper() {

    override fun onLoginSuccess(type: String) {
        // Unlike the Huawei path, there is no user to check, so PaySdk is always told of the
        // success before the event is reported.
        PaySdk.onLoginSuccess()
        if (type == "sms_login") {
            SubscribePricing.payCallback?.invoke("login_ss", mapOf("login_type" to type, "source" to "team_sub_page"), 0)
        } else {
            SubscribePricing.payCallback?.invoke("login_ss", mapOf("login_type" to type, "source" to "team_sub_page"), 0)
        }
        Toast.makeText(activity, R.string.pay_login_success, Toast.LENGTH_SHORT).show()
        callback.invoke(false)
    }

    override fun onCodeLoginClick() {
        SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "code_login_click"), 0)
    }

    override fun onLoginFail(type: String, code: String, reason: String, msg: String) {
        // The reason joins code and reason with an underscore, so code "401" and reason "H4002"
        // give "401_H4002", the same key the toast choice below matches on.
        SubscribePricing.payCallback?.invoke("login_fail", mapOf("login_type" to type, "source" to "team_sub_page", "reason" to (code + "_" + reason)), 0)
        // One-key login failures always show the generic failure toast. Other types map three
        // code_reason pairs to specific messages and anything else to pay_went_wrong.
        if (type == "one_key_login") {
            Toast.makeText(activity, R.string.pay_login_failed, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                activity,
                when (code + "_" + reason) {
                    "300_H3017" -> R.string.pay_login_h3017
                    "-1_net_err" -> R.string.app_pay_sms_over
                    "401_H4002" -> R.string.pay_auth_stop
                    else -> R.string.pay_went_wrong
                },
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onGetAuthCodeClick() {
        SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "get_auth_code_btn_click"), 0)
    }

    override fun onOneKeyLoginPageShow() {
        SubscribePricing.payCallback?.invoke("login_page_show", mapOf("page" to "one_key_show", "source" to "team_sub_page"), 0)
    }

    override fun onHuaweiLoginClick(type: String) {
        // The phone login page is closed before the Huawei flow starts, and the outer callback is
        // passed through unchanged.
        PhoneLoginHelper.closeLoginPage()
        SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "hw_login_click"), 0)
        PaySdk.loginHuawei(activity, HuaweiLoginCallback(activity, callback))
    }

    override fun onLoginPageShow(type: String) {
        // Only the "dire_open" type is reported; other page types send no event.
        if (type == "dire_open") {
            SubscribePricing.payCallback?.invoke("login_page_show", mapOf("page" to "code_login_show", "source" to "team_sub_page"), 0)
        }
    }

    override fun onOneKeyLoginClick() {
        SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "one_key_login_btn_click"), 0)
    }

    override fun onRetryAuthClick() {
        SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "retry_auth_btn_click"), 0)
    }

  /**
   * Login type changes send no event and change nothing.
   */
  override fun onLoginTypeChanged(type: String) {
  }
}
