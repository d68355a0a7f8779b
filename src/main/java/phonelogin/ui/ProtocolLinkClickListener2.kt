/*
 * Opens the phone-login web page titled with the reference's current text, using the dialog's
 * context; exceptions from opening are not caught here.
 */
package phonelogin.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.model.PhoneLoginUtils
import com.callaren.phonelogin.PhoneLoginHelper
import kotlin.jvm.internal.Ref

class ProtocolLinkClickListener2(
    widgetColor: Int,
    private val dialog: Dialog,
    private val textRef: Ref.ObjectRef<String>,
    private val url: String? = null
) : ClickListenerBase(widgetColor) {
    override fun onClick(v: View) {
        val text = textRef.element
        val bundle = Bundle()
        // A null or blank url falls back to the user protocol URL.
        bundle.putString("url", url?.takeIf { it.isNotBlank() } ?: PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        bundle.putString("title", text)
        PhoneLoginUtils.openPhoneLoginWeb(dialog.context, bundle)
    }
}
