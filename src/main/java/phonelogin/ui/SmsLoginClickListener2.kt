/*
 * Forwards a click to the helper callback's onWxLogin with "sms_login", if a callback is set.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper

object SmsLoginClickListener2 : (View) -> Unit {
    override fun invoke(view: View) {
        PhoneLoginHelper.mPlCallback?.onWxLogin("sms_login")
    }
}
