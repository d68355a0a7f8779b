package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag

class PrivacyToggleClickListener(private val frag: PlNoSmsFrag) : (View) -> Unit {
    override fun invoke(v: View) {
        // Flips the selected state, then mirrors it to the fragment and the shared helper flag.
        v.isSelected = !v.isSelected
        frag.privacyChecked = v.isSelected
        PhoneLoginHelper.smsPrivacyState = frag.privacyChecked
    }
}
