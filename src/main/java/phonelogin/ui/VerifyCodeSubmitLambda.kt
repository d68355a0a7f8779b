/*
 * Shows the fragment's loading state, sends phone and code to LoginApi.loginOneKey through
 * PhoneLoginHelper's Retrofit instance, and reports to mPlCallback. Code 200 reports success,
 * quits the one-key login page and finishes the fragment's activity; any other code is reported as
 * a failure with its message.
 */
package phonelogin.ui

import app.login.LoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CoroutineScope
import login.onekey.OneKeyLoginManager

/** Submits the entered SMS verification code and reports the result to the login callback. */
class VerifyCodeSubmitLambda(
    private val frag: PlVerifyInputFrag,
    private val phone: String,
    private val code: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        frag.showLoading()
        val param = OneKeyLoginRequestBean().apply {
            phoneNumber = phone
            verifyCode = code
        }
        LogHelper.log("PhoneLoginHelper", "submitVerify:${param.phoneNumber} -- ****")
        // A missing Retrofit instance or any thrown exception leaves bean null.
        val bean: OneKeyLoginResultBean? = try {
            val loginApi = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
            loginApi?.loginOneKey(
                PhoneLoginHelper.params.pkg,
                PhoneLoginHelper.params.tk,
                "android",
                8,
                param,
            )
        } catch (e: Exception) {
            null
        }
        // -100 appears only in the log, when no code came back.
        val code = bean?.message?.code ?: -100
        LogHelper.log("PhoneLoginHelper", "checkVerifyCode:$code")
        val message = bean?.message
        // null when there was no usable response or no callback to report a failure to
        val handled = if (message != null) {
            if (message.code == 200) {
                PhoneLoginHelper.mPlCallback?.onLoginSuccess("sms_login")
                try {
                    OneKeyLoginManager.authHelper?.quitLoginPage()
                    frag.requireActivity().finish()
                } catch (e: Exception) {
                }
                // Unit marks success as handled, so the network-error report is skipped.
                Unit
            } else {
                // With mPlCallback null this yields null, so the fallback runs, but its ?. call
                // does nothing either.
                PhoneLoginHelper.mPlCallback?.let { callback ->
                    callback.onLoginFail(
                        "sms_login",
                        message.code.toString(),
                        message.messageInfo ?: "",
                        "",
                    )
                }
            }
        } else {
            null
        }
        // With no message, as after a failed request, the callback gets code "-1" and "net_err".
        if (handled == null) {
            PhoneLoginHelper.mPlCallback?.onLoginFail(
                "sms_login",
                "-1",
                "-1",
                "net_err",
            )
        }
        // Runs after every normal return path, including after finishing the activity.
        frag.hideLoading()
    }
}
