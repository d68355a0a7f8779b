/*
 * On click, opens the fragment's renewal protocol URL in WebViewActivity, titled with the
 * renewal-protocol string; nothing happens while the fragment has no context.
 */
package app.model

import android.view.View
import com.base.subscribe.R
import com.product.base.ui.WebViewActivity
import subscribe.ui.SingleProductFragment

class RenewalProtocolClickListener(private val fragment: SingleProductFragment) : BaseClickListener(null) {
    override fun onClick(v: View) {
        fragment.context?.let { ctx ->
            WebViewActivity.launch(
                ctx, fragment.vipRenewalProtocol, ctx.getString(R.string.string_protocol_renewal),
            )
        }
    }
}
