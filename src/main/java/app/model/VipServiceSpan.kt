package app.model

import android.view.View
import app.click.SubscribeDialog
import com.base.subscribe.R
import com.product.base.ui.WebViewActivity

/** The VIP service agreement link of the subscribe confirm dialog (its notice url). */
class VipServiceSpan(private val dialog: SubscribeDialog) : BaseClickListener() {
    override fun onClick(v: View) {
        val url = dialog.noticeText
        // A blank url opens nothing, as with the renewal link.
        if (url.isNotBlank()) {
            val ctx = dialog.context
            WebViewActivity.launch(ctx, url, ctx.getString(R.string.string_protocol_vip_service))
        }
    }
}
