package phonelogin.ui

import android.view.View
import app.model.ProgressDialogFactory
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * target must match type. Type 0 casts it to PlPhoneInputFrag, and any other type casts it to
 * PhoneInputBinding. A mismatch throws ClassCastException.
 */
class ClickHandler(
    private val type: Int,  // 0=短信登录, else=清空输入框
    private val target: Any // PlPhoneInputFrag 或 PhoneInputBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                // 短信登录
                val helper = PhoneLoginHelper
                // When this flag is off, the click is forwarded without checking privacyChecked.
                if (helper.mShowPrivateDialogForHuawei) {
                    val frag = target as PlPhoneInputFrag
                    if (frag.privacyChecked) {
                        helper.mPlCallback?.onHuaweiLoginClick("sms_login")
                    } else {
                        // While privacy is unchecked, the dialog is shown and the click is not
                        // reported.
                        val color = ProgressDialogFactory(frag, 1)
                        val dialog = AgreementDialog(frag.requireContext(), color)
                        dialog.show()
                    }
                } else {
                    helper.mPlCallback?.onHuaweiLoginClick("sms_login")
                }
            }

            else -> {
                // 清空输入框
                val report = target as PhoneInputBinding
                report.etInputPhone.setText("")
            }
        }
    }
}
