package phonelogin.ui

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import login.onekey.OneKeyLoginManager

/**
 * The login server's answer to a one-key login (the carrier token): 200 logs the user in; any
 * other code is a failed login, after which the SMS login page opens unless the one-key UI is
 * hidden. The auth page closes either way.
 */
class AuthPageHandler(private val activity: Activity) : (OneKeyLoginResultBean) -> Unit {
    override fun invoke(result: OneKeyLoginResultBean) {
        val message = result.message
        LogHelper.log("PhoneLoginHelper", "oneKeyLogin:${message?.code}")
        if (message?.code == 200) {
            PhoneLoginHelper.mPlCallback?.onLoginSuccess("one_key_login")
        } else {
            PhoneLoginHelper.mPlCallback?.onLoginFail(
                "one_key_login",
                (message?.code ?: -1).toString(),
                message?.messageInfo ?: "",
                ""
            )
            if (!PhoneLoginHelper.isHideOneKeyUI) {
                PlNoteLoginNavigator.startLoginPage(activity, 4)
            }
        }
        OneKeyLoginManager.loginInProgress = false
        OneKeyLoginManager.authHelper?.quitLoginPage()
    }
}
