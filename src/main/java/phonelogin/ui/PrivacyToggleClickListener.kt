/*
 * Toggles the clicked view's selected state, then copies the new state into the fragment's
 * privacyChecked flag and into the helper's global smsPrivacyState.
 */
package phonelogin.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/** The agreement tick of the no-SMS page and of the phone page. */
class PrivacyToggleClickListener(private val frag: Fragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // The toggle comes first so both stores below receive the new value.
        v.isSelected = !v.isSelected
        // Other fragment types skip this step, yet the helper state is still updated.
        when (frag) {
            is PlNoSmsFrag -> frag.privacyChecked = v.isSelected
            is PlPhoneInputFrag -> frag.privacyChecked = v.isSelected
        }
        PhoneLoginHelper.smsPrivacyState = v.isSelected
    }
}
