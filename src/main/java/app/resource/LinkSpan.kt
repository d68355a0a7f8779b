/*
 * A clickable span that, when tapped, fires SubscribePricing.onPlanChanged if it is set, and
 * paints its text in color_ua with no shadow.
 */
package app.resource

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.pay.subscribe.SubscribePricing
import com.common.pay.R

class LinkSpan(
    private val owner: PayRenewalDialog
) : ClickableSpan() {

    override fun onClick(widget: View) {
        SubscribePricing.onPlanChanged?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = owner.context.resources.getColor(R.color.color_ua)
        ds.clearShadowLayer()
    }
}
