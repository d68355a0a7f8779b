/*
 * Handles a protocol link click on the no-SMS page. It passes the reference's text, which must be
 * a String, and the protocol name to clickProtocol. Any exception, including a failed cast, is
 * ignored.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import kotlin.jvm.internal.Ref

internal class ProtocolClickListener(
    arrowResId: Int,
    private val fragment: PlNoSmsFrag,
    private val textRef: Ref.ObjectRef<*>,
    private val protocolName: String
) : ClickListenerBase(arrowResId) {
    override fun onClick(v: View) {
        try {
            fragment.clickProtocol(textRef.element as String, protocolName)
        } catch (_: Exception) {}
    }
}
