/*
 * On click, opens the fragment's VIP service protocol URL in WebViewActivity with the VIP-service
 * title. skuIndex is only passed to BaseClickListener, and a detached fragment does nothing.
 */
package app.model

import android.view.View
import com.base.subscribe.R
import com.product.base.ui.WebViewActivity
import subscribe.ui.ProductFragment

class VipServiceClickListener(
    private val fragment: ProductFragment,
    skuIndex: Int
) : BaseClickListener(skuIndex) {
    override fun onClick(v: View) {
        fragment.context?.let { ctx ->
            WebViewActivity.launch(
                ctx, fragment.vipServiceProtocolUrl, ctx.getString(R.string.string_protocol_vip_service)
            )
        }
    }
}
