/*
 * On tap, forwards the label held in textRef, read at click time, and the possibly null tag to
 * PlPhoneInputFrag.clickProtocol. Any exception is swallowed.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class ProtocolClickSpan(
    color: Int,
    private val frag: PlPhoneInputFrag,
    private val textRef: Ref.ObjectRef<String>,
    private val protocolTag: String?
) : ClickListenerBase(color) {
    override fun onClick(v: View) {
        try {
            frag.clickProtocol(textRef.element, protocolTag)
        } catch (_: Exception) {
        }
    }
}
