/*
 * Sends the SMS code request for one phone number through LoginApi, with loading shown before and
 * hidden after. Code 200 toasts success, calls onVerifySuccess and navigates onward with
 * extraPhone under "extra_phone", the key PhoneNumberArgProvider reads. Any other code reports
 * onVerifyFailed with that code and messageInfo. A missing response or code reports a network
 * error.
 */
package phonelogin.ui

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import app.login.LoginApi
import kotlin.coroutines.cancellation.CancellationException

class VerifyCodeRequester(
    private val frag: PlPhoneInputFrag,
    private val phoneNumber: String,
    private val extraPhone: String,
) {
    suspend fun request() {
        frag.showLoading()
        val verifyCodeRequestData = OneKeyLoginRequestBean()
        verifyCodeRequestData.phoneNumber = phoneNumber

        LogHelper.log("PhoneLoginHelper", "phone-get-verify:${verifyCodeRequestData.phoneNumber}")
        // A missing Retrofit instance and any thrown exception other than cancellation both end up as null, which takes
        // the network-error branch below.
        val resp: OneKeyLoginResultBean? = try {
            PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
                ?.sendLoginSms(
                    PhoneLoginHelper.params.pkg,
                    PhoneLoginHelper.params.tk,
                    "android",
                    8,
                    verifyCodeRequestData
                )
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; control then leaves request without
            // reaching hideLoading.
            throw e
        } catch (_: Exception) {
            null
        }

        // -100 only appears in the log line, for a null response or code.
        val verifyCodeResultCode: Int = resp?.message?.code ?: -100
        LogHelper.log("PhoneLoginHelper", "phone-getVerifyResultCode:$verifyCodeResultCode")

        if (resp != null && resp.message?.code != null) {
            val codeMsg = resp.message
            val messageCode = codeMsg.code
            if (messageCode == 200) {
                Toast.makeText(frag.requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT)
                    .show()
                PhoneLoginHelper.mPlCallback?.onVerifySuccess()
                try {
                    val controller = frag.findNavController()
                    val bundle = Bundle().apply {
                        putString("extra_phone", extraPhone)
                    }
                    // Navigation errors, such as the action not existing from the current
                    // destination, are swallowed after the success toast and callback.
                    controller.navigate(R.id.pn_power_to_target_survey, bundle)
                } catch (_: Exception) {
                }
            } else {
                // The third argument stays empty for server-side failures; only the network path
                // passes "net_err".
                PhoneLoginHelper.mPlCallback?.onVerifyFailed(
                    messageCode.toString(),
                    codeMsg.messageInfo ?: "",
                    ""
                )
                // A 401 whose messageInfo is "H4002" shows str_pl_verify_time_space_short_text;
                // every other failure code shows the generic failure toast.
                if (messageCode == 401) {
                    if (codeMsg.messageInfo == "H4002") {
                        Toast.makeText(
                            frag.requireContext(),
                            R.string.str_pl_verify_time_space_short_text,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } else {
            Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
            // The network path reports "-1" as both code and message.
            PhoneLoginHelper.mPlCallback?.onVerifyFailed("-1", "-1", "net_err")
        }

        frag.hideLoading()
    }
}
