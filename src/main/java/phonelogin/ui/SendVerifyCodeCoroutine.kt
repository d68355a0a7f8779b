/*
 * Requests an SMS verification code for a phone number and reports the outcome through toasts and
 * the helper callback. The fragment's loading indicator is shown before the request and hidden
 * after each handled outcome, and a response code of 200 also starts the fragment's countdown.
 * Exceptions are swallowed and treated like a missing result, while cancellation is rethrown, so
 * in that case hideLoading is not reached.
 */
package phonelogin.ui

import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException
import app.login.LoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/** 发送短信验证码 */
suspend fun sendVerifyCode(frag: PlVerifyInputFrag, phone: String) {
    frag.showLoading()
    val oneKeyLoginRequestBean = OneKeyLoginRequestBean().apply {
        phoneNumber = phone
    }
    LogHelper.log("PhoneLoginHelper", "get-verify:" + oneKeyLoginRequestBean.phoneNumber)
    var result: OneKeyLoginResultBean? = null
    try {
        // With no Retrofit instance, api is null and result stays null, which leads to the net_err
        // branch below.
        val api = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
        if (api != null) {
            val phoneParams = PhoneLoginHelper.params
            result = api.sendLoginSms(
                phoneParams.pkg,
                phoneParams.tk,
                "android",
                8,
                oneKeyLoginRequestBean
            )
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not swallowed by the generic catch that follows.
        throw e
    } catch (ignored: Exception) { }
    // Logs -100 when there is no response or no message.
    LogHelper.log("PhoneLoginHelper", "getVerifyResultCode:" + (result?.message?.code ?: -100))
    val info = result?.message
    // No response or no message gives a generic failure toast and onVerifyFailed with "-1" codes
    // and reason net_err.
    if (result == null || info == null) {
        Toast.makeText(
            frag.requireContext(),
            R.string.str_pl_verify_fail,
            Toast.LENGTH_SHORT
        ).show()
        PhoneLoginHelper.mPlCallback?.onVerifyFailed("-1", "-1", "net_err")
    } else {
        val code = info.code
        if (code == 200) {
            Toast.makeText(
                frag.requireContext(),
                R.string.str_pl_verify_suc,
                Toast.LENGTH_SHORT
            ).show()
            PhoneLoginHelper.mPlCallback?.onVerifySuccess()
            frag.startVerifyCountDown()
        } else {
            // Any code other than 200 reports the code and messageInfo (empty if null) to the
            // callback when one is registered; a toast is shown either way.
            val cb = PhoneLoginHelper.mPlCallback
            if (cb != null) {
                var infoMap: String? = null
                val infoMessage = result.message?.messageInfo
                if (infoMessage != null) {
                    infoMap = infoMessage
                }
                cb.onVerifyFailed(code.toString(), infoMap ?: "", "")
            }
            // For 401 the toast depends on messageInfo: "H4002" selects a separate string
            // resource, anything else shows the generic failure text.
            if (code == 401) {
                if (result.message?.messageInfo == "H4002") {
                    Toast.makeText(
                        frag.requireContext(),
                        R.string.str_pl_verify_time_space_short_text,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        frag.requireContext(),
                        R.string.str_pl_verify_fail,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    frag.requireContext(),
                    R.string.str_pl_verify_fail,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    frag.hideLoading()
}
