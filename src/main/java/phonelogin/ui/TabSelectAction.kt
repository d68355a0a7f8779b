/*
 * Runs on a tab choice. Type 0 selects the SMS tab of a PlNoSmsFrag and reports the login type
 * change. Any other value notifies the callback, selects multipleIvAgree of a PlPhoneInputFrag and
 * opens its verify page. A fragment that does not match the type makes the cast throw.
 */
package phonelogin.ui

import androidx.fragment.app.Fragment
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

//tab选择
internal class TabSelectAction(private val fragment: Fragment, private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            // A null binding skips the selection, but the change is still reported.
            0 -> {
                (fragment as PlNoSmsFrag).binding?.let {
                    it.tabSmsLogin.isSelected = true
                }
                PhoneLoginHelper.mPlCallback?.onLoginTypeChanged("sms_login")
            }
            else -> {
                PhoneLoginHelper.mPlCallback?.onGetAuthCodeClick()
                (fragment as PlPhoneInputFrag).apply {
                    binding?.multipleIvAgree?.isSelected = true
                    goToVerifyPage()
                }
            }
        }
    }
}
