/*
 * On click, reports the login type "sms_login" to the login callback, if one is set.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper

internal object SmsLoginClickAction : Function1<View, Unit> {
    override fun invoke(view: View) {
        PhoneLoginHelper.mPlCallback?.onLoginTypeChanged("sms_login")
    }
}
