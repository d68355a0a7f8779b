package app.model

import android.view.View
import com.base.subscribe.R
import app.helper.WebLogHelper
import subscribe.ui.ProductFragment

class VipServiceClickListener(
    private val fragment: ProductFragment,
    skuIndex: Int
) : BaseClickListener(skuIndex) {
    override fun onClick(v: View) {
        // Nothing opens while the fragment is detached, since the page needs a context.
        fragment.context?.let { ctx ->
            WebLogHelper.openWeb(
                ctx, fragment.vipServiceProtocolUrl, ctx.getString(R.string.string_protocol_vip_service)
            )
        }
    }
}
