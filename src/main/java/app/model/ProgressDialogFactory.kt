package app.model

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * Confirm of the agreement dialog the SMS page's Huawei button (type 1) shows: ticks the agreement
 * and reports the Huawei login.
 */
class ProgressDialogFactory(private val frag: PlPhoneInputFrag, private val type: Int) : () -> Unit {
    override fun invoke() {
        frag.binding?.multipleIvAgree?.isSelected = true
        frag.privacyChecked = true
        PhoneLoginHelper.smsPrivacyState = true
        PhoneLoginHelper.mPlCallback?.onHuaweiLoginClick("sms_login")
    }
}
