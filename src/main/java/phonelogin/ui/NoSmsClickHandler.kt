/*
 * On a tap, tells PhoneLoginHelper's callback, if set, that the login type is now "sms_login",
 * then finishes the host activity. Any exception, such as requireActivity failing on a detached
 * fragment, is swallowed.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag

class NoSmsClickHandler(private val fragment: PlNoSmsFrag) : (View) -> Unit {
    override fun invoke(view: View) {
        try {
            val callback = PhoneLoginHelper.mPlCallback
            callback?.onLoginTypeChanged("sms_login")
            fragment.requireActivity().finish()
        } catch (e: Exception) {
        }
    }
}
