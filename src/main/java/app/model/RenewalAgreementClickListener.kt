/*
 * On click, opens WebViewActivity with the dialog's footerText as the URL and the renewal-protocol
 * string as the title.
 */
package app.model

import android.view.View
import com.base.subscribe.R
import app.click.SubscribeDialog
import com.product.base.ui.WebViewActivity

class RenewalAgreementClickListener(
    private val fragment: SubscribeDialog
) : BaseClickListener() {
    override fun onClick(v: View) {
        val url = fragment.footerText
        val title = fragment.context.getString(R.string.string_protocol_renewal)
        // A blank footerText, for example an empty string, makes the click do nothing.
        if (url.isNotBlank()) {
            val ctx = fragment.context
            WebViewActivity.launch(ctx, url, title)
        }
    }
}
