/*
 * A clickable text span that shows the fragment's auto-renewal notice dialog. The dialog is built
 * once with the fragment's theme, then cached on the fragment for reuse.
 */
package app.model

import android.text.style.ClickableSpan
import android.view.View
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog
import subscribe.ui.ProductFragment

class AutoRenewalSpan(val owner: ProductFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Clicks while the fragment has no context do nothing.
        owner.context?.let { context ->
            if (owner.autoRenewalDialog == null) {
                owner.autoRenewalDialog = AutoRenewalNoticeDialog(context).apply {
                    themeStyle = owner.themeStyle
                }
            }
            owner.autoRenewalDialog?.show()
        }
    }
}
