package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

internal class AgreeClickAction(
    private val fragment: PlPhoneInputFrag,
    private val checkBox: BaseReportView
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // A selected box confirms and moves to verification, otherwise the agreement dialog opens.
        // Exceptions, such as requireContext on a detached fragment, are swallowed.
        val agreed = checkBox.checkView.isSelected
        val frag = fragment
        try {
            if (agreed) {
                PhoneLoginHelper.mPlCallback?.onAgreeConfirmed()
                frag.goToVerifyPage()
            } else {
                val hint = NullResultException(fragment, 1)
                AgreementDialog(fragment.requireContext(), hint).show()
            }
        } catch (_: Exception) {
        }
    }
}
