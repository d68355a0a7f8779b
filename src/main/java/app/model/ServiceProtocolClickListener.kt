/*
 * A click listener that opens the fragment's VIP service protocol page in a web view, titled with
 * the protocol string resource. It does nothing once the fragment has no context.
 */
package app.model

import android.view.View
import com.product.base.ui.WebViewActivity
import com.base.subscribe.R
import subscribe.ui.SingleProductFragment

class ServiceProtocolClickListener(val owner: SingleProductFragment) :
    BaseClickListener(null) {
    override fun onClick(v: View) {
        owner.context?.let { context ->
            WebViewActivity.launch(context,
                owner.vipServiceProtocol, context.getString(R.string.string_protocol_vip_service))
        }
    }
}
