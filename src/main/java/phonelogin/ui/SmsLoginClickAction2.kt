/*
 * Ignores the clicked view and reports "sms_login" to onHonorLogin when a callback is set.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper

internal object SmsLoginClickAction2 : (View) -> Unit {
    override fun invoke(it: View) {
        PhoneLoginHelper.mPlCallback?.onHonorLogin("sms_login")
    }
}
