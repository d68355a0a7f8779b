/*
 * Handles a failed one-key login. It reports a net_err failure to the callback, logs the message,
 * and opens the note login page unless the one-key UI is hidden. It then signals completion and
 * closes the auth page.
 */
package phonelogin.ui

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import login.onekey.OneKeyLoginManager

internal class LoginErrorHandler(private val context: Activity) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        PhoneLoginHelper.mPlCallback?.onLoginFail("one_key_login", "-1", "-1", "net_err")
        LogHelper.log("失败 = " + throwable.message + " ")
        if (!PhoneLoginHelper.isHideOneKeyUI) {
            PlNoteLoginNavigator.startLoginPage(context, 4)
        }
        PhoneLoginHelper.mPlCallback?.onFinished()
        OneKeyLoginManager.authHelper?.quitLoginPage()
    }
}
