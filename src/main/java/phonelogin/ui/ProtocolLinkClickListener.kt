package phonelogin.ui

import android.os.Bundle
import android.view.View
import app.model.PhoneLoginUtils
import com.callaren.phonelogin.PhoneLoginHelper
import kotlin.jvm.internal.Ref

internal class ProtocolLinkClickListener(
    arrowResId: Int,
    private val dialog: LoginWarnDialog,
    private val textRef: Ref.ObjectRef<*>
) : ClickListenerBase(arrowResId) {
    override fun onClick(v: View) {
        // The title comes from the reference, which must hold a String. The URL is the privacy
        // policy's, the span's text.
        val name = textRef.element as String
        val bundle = Bundle().apply {
            putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
            putString("title", name)
        }
        PhoneLoginUtils.openPhoneLoginWeb(dialog.context, bundle)
    }
}
