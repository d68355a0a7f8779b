/*
 * Receives the outcome of a login started through the pay SDK and reports it on the login
 * activity. Success hands the user to UserManager with a UserInfoCallback2 bound to that activity;
 * failure is logged and shown as a toast.
 */
package app.subscribe

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.module.login.ALiLoginActivity
import com.tools.pay.LoginListener
import com.tools.pay.entity.User
import app.model.LogUtil
import app.model.UserInfoCallback2

class AliLoginCallback(private val activity: ALiLoginActivity) : LoginListener {

    override fun onStart() {
        LogUtil.info(TAG, "login pay sdk onStart")
    }

    override fun onSuccess(user: User?) {
        LogUtil.info(TAG, "login success")
        UserManager.updateUserInfo(user, UserInfoCallback2(activity))
    }

    override fun onError(code: Int, messageInfo: String, message: String) {
        LogUtil.info(TAG, "login failed code = $code, messageInfo = $messageInfo, message = $message")

        // Only this exact code and message pair shows the bind-failure text; any other error,
        // including code 300 with another message, gets the generic login-failure text.
        if (code == 300 && "H3017" == messageInfo) {
            Toast.makeText(activity, R.string.str_bind_fail, Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(activity, R.string.str_login_fail, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Log lines use the login activity's name as their tag.
         */
        private const val TAG = "ALiLoginActivity"
    }
}
