/*
 * Handles the continue click on the phone input page. If the agreement icon is selected, it
 * notifies the login callback and moves to the verify page. Otherwise it shows the agreement
 * dialog. Any exception is swallowed.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

internal class AgreeClickAction(
    private val fragment: PlPhoneInputFrag,
    private val checkBox: PhoneInputBinding
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val agreed = checkBox.multipleIvAgree.isSelected
        val frag = fragment
        try {
            // The agree icon's selected state stands for consent, and the callback fires before
            // navigation.
            if (agreed) {
                PhoneLoginHelper.mPlCallback?.onGetAuthCodeClick()
                frag.goToVerifyPage()
            } else {
                val hint = TabSelectAction(fragment, 1)
                AgreementDialog(fragment.requireContext(), hint).show()
            }
        } catch (_: Exception) {
        }
    }
}
