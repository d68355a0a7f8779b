/*
 * On tap, forwards the label held in textRef, read at click time, and the tag to
 * PlNoSmsFrag.clickPrivacy. Any exception from that call is swallowed.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import kotlin.jvm.internal.Ref

class PrivacyClickSpan(
    color: Int,
    private val frag: PlNoSmsFrag,
    private val textRef: Ref.ObjectRef<String>,
    private val privacyTag: String
) : ClickListenerBase(color) {
    override fun onClick(v: View) {
        try {
            frag.clickPrivacy(textRef.element, privacyTag)
        } catch (_: Exception) {
        }
    }
}
