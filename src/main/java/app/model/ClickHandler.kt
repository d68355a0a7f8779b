/*
 * A callback that switches on action. Code 0 stores the String argument in the target reference.
 * Code 1 runs the network-error dialog's retry action and then dismisses the dialog. Any other
 * code reports an "sms_login" cancel to the phone-login callback and finishes the input fragment's
 * activity.
 */
package app.model

import app.subscribe.ui.NetErrorDialog
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class ClickHandler(val action: Int, private val target: Any?) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (action) {
            0 -> {
                val price = any as String
                val ref = target as Ref.ObjectRef<String>
                ref.element = price
            }
            1 -> {
                val owner = target as NetErrorDialog
                owner.retryAction?.invoke()
                owner.dismiss()
            }
            else -> {
                // Exceptions here, such as requireActivity on a detached fragment, are swallowed.
                try {
                    val plCallback = PhoneLoginHelper.mPlCallback
                    plCallback?.onLoginCancel("sms_login")

                    val fragment = target as PlPhoneInputFrag
                    fragment.requireActivity().finish()
                } catch (ignore: Exception) {
                }
            }
        }
    }
}
