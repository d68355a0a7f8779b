/*
 * Click listener that forwards phoneRef's current value and the title to clickPrivacy; any
 * exception is swallowed.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

internal class PrivacyClickListener internal constructor(type: Int, private val frag: PlPhoneInputFrag, private val phoneRef: Ref.ObjectRef<String>, private val title: String?) : ClickListenerBase(type = type) {
    override fun onClick(view: View) {
        try {
            // The ref is read at click time, so later updates to it are seen.
            frag.clickPrivacy(phoneRef.element, title)
        } catch (e: Exception) {}
    }
}
