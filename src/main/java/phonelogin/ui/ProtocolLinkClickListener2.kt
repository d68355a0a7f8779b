package phonelogin.ui

import android.os.Bundle
import android.view.View
import app.model.PhoneLoginUtils
import com.callaren.phonelogin.PhoneLoginHelper
import kotlin.jvm.internal.Ref

class ProtocolLinkClickListener2(
    widgetColor: Int,
    private val dialog: AgreementDialog,
    private val textRef: Ref.ObjectRef<String>
) : ClickListenerBase(widgetColor) {
    /**
     * textRef is read at click time, so a later change to the shared ref becomes the page title.
     * The URL is always the agreement link.
     */
    override fun onClick(v: View) {
        val text = textRef.element
        val bundle = Bundle()
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.agreementUrl)
        bundle.putString("title", text)
        PhoneLoginUtils.startWebPage(dialog.context, bundle)
    }
}
