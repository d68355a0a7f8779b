package app.model

import android.view.View
import app.dialog.ProtocolDialog
import com.base.subscribe.R
import com.product.base.ui.WebViewActivity

/**
 * A protocol link of the member notice (ProtocolDialog), drawn in [color]: kind 1 opens the VIP
 * service protocol, any other kind the auto-renewal protocol.
 */
class ProtocolClickableSpan(
    color: Int,
    private val kind: Int,
    private val dialog: ProtocolDialog
) : BaseClickListener(color) {
    override fun onClick(v: View) {
        if (kind == 1) {
            WebViewActivity.launch(
                dialog.context, dialog.serviceProtocol, dialog.getString(R.string.string_protocol_vip_service)
            )
        } else {
            WebViewActivity.launch(
                dialog.context, dialog.renewalProtocol, dialog.getString(R.string.string_protocol_renewal)
            )
        }
    }
}
