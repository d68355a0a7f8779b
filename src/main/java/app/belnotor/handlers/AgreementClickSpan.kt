/*
 * Clickable text span that draws its text in the accent color with no shadow and, when tapped,
 * runs whatever refresh callback SubscribePricing currently holds.
 */
package app.belnotor.handlers

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.pay.subscribe.SubscribePricing
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity

class AgreementClickSpan(private val activity: BelnoTorActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        // A tap does nothing while SubscribePricing.onRefresh is null.
        SubscribePricing.onRefresh?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = activity.resources.getColor(R.color.pay_colorAccent)
        ds.clearShadowLayer()
    }
}
