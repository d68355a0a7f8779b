/*
 * Opens the phone-login web page from a clickable span, using the dialog's context. The title is
 * read from the shared reference at click time, so later changes to it are seen, and any exception
 * while opening is swallowed.
 */
package phonelogin.ui

import android.os.Bundle
import android.view.View
import app.model.PhoneLoginUtils
import com.callaren.phonelogin.PhoneLoginHelper
import kotlin.jvm.internal.Ref

class AgreementClickListener(
    widgetColor: Int,
    private val dialog: AgreementDialog,
    private val textRef: Ref.ObjectRef<String>,
    private val url: String? = null
) : ClickListenerBase(widgetColor) {
    override fun onClick(v: View) {
        try {
            val text = textRef.element
            val bundle = Bundle()
            // A null or blank url falls back to the privacy protocol URL in the helper's protocol
            // params.
            bundle.putString("url", url?.takeIf { it.isNotBlank() } ?: PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
            bundle.putString("title", text)
            PhoneLoginUtils.openPhoneLoginWeb(dialog.context, bundle)
        } catch (e: Exception) { }
    }
}
