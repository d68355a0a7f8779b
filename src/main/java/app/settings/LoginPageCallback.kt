/*
 * Reports each settings-screen login-page event to SubscribePricing.payCallback as an event name,
 * a parameter map and 0. Successful logins from the login page, or from the Huawei flow started in
 * onHuaweiLoginClick, call PaySdk.onLoginSuccess; for Huawei this happens only when a user is
 * returned. They then launch settingFragment.refreshUser. Failures turn a code and reason into a
 * toast message. The Huawei listener shares settingFragment.loadingDialog with the fragment:
 * onStart creates and shows it, and onError and onSuccess dismiss it.
 */
package app.settings

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.pay.dialog.LoadingDialog
import app.pay.subscribe.SubscribePricing
import app.vendor.ReportHelper
import com.quarolia.truetimecamera.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import com.tools.pay.platform.loginHuawei
import kotlinx.coroutines.launch

/**
 * Login page callbacks for the settings screen. Events go through SubscribePricing.payCallback and
 * are silently skipped while it is null.
 */
class LoginPageCallback(
    private val context: Context,
    private val settingFragment: SettingFragment
) : ReportHelper() {

    override fun onLoginTypeChanged(type: String) {
    }

    override fun onLoginSuccess(type: String) {
        PaySdk.onLoginSuccess()
        SubscribePricing.payCallback?.invoke(
            "login_ss", mapOf(
                "login_type" to type,
                "source" to "setting"
            ), 0
        )
        Toast.makeText(context, R.string.vip_login_success, Toast.LENGTH_SHORT).show()
        // The refresh runs in the fragment's lifecycleScope, so it is cancelled along with that
        // lifecycle. Any exception from refreshUser is dropped.
        settingFragment.lifecycleScope.launch {
            try {
                settingFragment.refreshUser()
            } catch (e: Exception) {
                // 异常直接忽略
            }
        }
    }

    override fun onLoginFail(type: String, code: String, reason: String, msg: String) {

        // The reason joins code and reason with an underscore, for example code 401 and reason
        // H4002 give 401_H4002.
        SubscribePricing.payCallback?.invoke(
            "login_fail", mapOf(
                "login_type" to type,
                "source" to "setting",
                "reason" to (code + "_" + reason)
            ), 0
        )
        // A one-key login failure shows the same permission prompt whatever its code and reason.
        if (type == "one_key_login") {
            Toast.makeText(context, R.string.agree_permissions_2, Toast.LENGTH_SHORT).show()
        } else {
            // The same joined key picks the message: 401_H4002, -1_net_err and 300_H3017 have
            // their own strings, and every other pair falls back to provide_accound.
            val msgRsId = when (code + "_" + reason) {
                "401_H4002" -> R.string.login_24_mistake
                "-1_net_err" -> R.string.vip_login_failed_network_error_2
                "300_H3017" -> R.string.provide_account_2
                else -> R.string.provide_accound
            }
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the failure arrives.
            Toast.makeText(settingFragment.requireContext(), msgRsId, Toast.LENGTH_SHORT).show()
        }

    }

    override fun onOneKeyLoginPageShow() {
        SubscribePricing.payCallback?.invoke(
            "login_page_show", mapOf(
                "page" to "one_key_show",
                "source" to "setting"
            ), 0
        )

    }

    override fun onHuaweiLoginClick(type: String) {
        // The phone login page is closed before the click is reported and the Huawei flow starts.
        PhoneLoginHelper.closeLoginPage()
        SubscribePricing.payCallback?.invoke(
            "login_btn_click", mapOf(
                "btn_name" to "hw_login_click"
            ), 0
        )
        // requireActivity throws IllegalStateException if the fragment is detached when the button
        // is clicked.
        PaySdk.loginHuawei(settingFragment.requireActivity(), object : LoginListener {
            override fun onError(code: Int, messageInfo: String, message: String) {
                // Huawei failures carry no source key and use the reason hw_<code>_<messageInfo>,
                // for example code 300 and messageInfo H3017 give hw_300_H3017.
                SubscribePricing.payCallback?.invoke(
                    "login_fail", mapOf(
                        "login_type" to "hw",
                        "reason" to "hw_" + code + "_" + messageInfo
                    ), 0
                )
                settingFragment.loadingDialog?.dismiss()
                if (message == "H3017") {
                    Toast.makeText(settingFragment.requireActivity(), R.string.provide_accound, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    Toast.makeText(
                        settingFragment.requireActivity(),
                        R.string.provide_accound, Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // The dialog is created lazily, and only while the fragment still has an activity. If
            // the fragment is detached and no dialog exists yet, nothing is shown.
            override fun onStart() {
                if (settingFragment.loadingDialog == null)
                    settingFragment.activity?.let {
                        settingFragment.loadingDialog = LoadingDialog(it)
                    }
                settingFragment.loadingDialog?.show()
            }

            // A null user skips PaySdk.onLoginSuccess, but the success event, the dialog dismissal
            // and the refresh still run.
            override fun onSuccess(user: User?) {
                if (user != null) {
                    PaySdk.onLoginSuccess()
                }
                SubscribePricing.payCallback?.invoke(
                    "login_ss",
                    mapOf(
                        "login_type" to "hw",
                        "source" to "setting"
                    ),
                    0
                )
                settingFragment.loadingDialog?.dismiss()
                settingFragment.lifecycleScope.launch {
                    try {
                        settingFragment.refreshUser()
                    } catch (e: Exception) {
                        // 异常直接忽略
                    }
                }
            }

        })
    }

    override fun onCodeLoginClick() {
        SubscribePricing.payCallback?.invoke(
            "login_btn_click", mapOf(
                "btn_name" to "code_login_click",
            ),
            0
        )
    }

    /**
     * Only the dire_open type is reported; every other type is ignored.
     */
    override fun onLoginPageShow(type: String) {
        if (type == "dire_open") {
            SubscribePricing.payCallback?.invoke(
                "login_page_show", mapOf(
                    "page" to "code_login_show",
                    "source" to "setting"
                ),
                0
            )
        }

    }

    override fun onOneKeyLoginClick() {
        SubscribePricing.payCallback?.invoke(
            "login_btn_click", mapOf(
                "btn_name" to "one_key_login_btn_click",
            ),
            0
        )
    }

    override fun onGetAuthCodeClick() {
        SubscribePricing.payCallback?.invoke(
            "login_btn_click", mapOf(
                "btn_name" to "get_auth_code_btn_click",
            ),
            0
        )
    }

    override fun onRetryAuthClick() {
        SubscribePricing.payCallback?.invoke(
            "login_btn_click", mapOf(
                "btn_name" to "retry_auth_btn_click",
            ),
            0
        )
    }
}
