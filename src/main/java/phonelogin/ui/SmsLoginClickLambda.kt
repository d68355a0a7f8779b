package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper

/** Reports an "sms_login" click to the login callback. */
object SmsLoginClickLambda : (View) -> Unit {
    override fun invoke(view: View) {
        // Only reports the click; it doesn't start the SMS login itself.
        PhoneLoginHelper.mPlCallback?.onAliLogin("sms_login")
    }
}
