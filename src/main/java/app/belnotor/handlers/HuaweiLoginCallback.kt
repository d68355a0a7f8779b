/*
 * Login listener for Huawei sign-in on the team subscription page: it shows loading on start, and
 * on success or error hides it and sends a login_ss or login_fail event through
 * SubscribePricing.payCallback; only success calls callback, with true.
 */
package app.belnotor.handlers

import android.widget.Toast
import app.pay.subscribe.SubscribePricing
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.User

class HuaweiLoginCallback(private val activity: BelnoTorActivity,
                          private val callback: (Boolean) -> Unit
) : LoginListener {

        override fun onStart() {
            activity.showLoading()
        }

        override fun onSuccess(user: User?) {
            // PaySdk.onLoginSuccess runs only for a non-null user, but the success event and
            // callback(true) fire either way.
            if (user != null) {
                PaySdk.onLoginSuccess()
            }
            SubscribePricing.payCallback?.invoke("login_ss", mapOf("login_type" to "hw", "source" to "team_sub_page"), 0)
            activity.hideLoading()
            callback.invoke(true)
        }

        override fun onError(code: Int, messageInfo: String, message: String) {
            // The reason joins code and messageInfo, so code 401 with messageInfo "abc" gives
            // "hw_401_abc".
            SubscribePricing.payCallback?.invoke("login_fail", mapOf("login_type" to "hw", "reason" to "hw_" + (code.toString() + "_" + messageInfo)), 0)
            activity.hideLoading()
            if (message == "H3017") {
                Toast.makeText(activity, R.string.pay_went_wrong, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, R.string.pay_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }
