/*
 * Colored link span on the renewal text; a tap runs SubscribePricing.onPlanChanged if set.
 */
package com.common.pay.ui

import android.view.View
import app.pay.subscribe.SubscribePricing
import app.util2.ColorClickableSpan

class RenewalSpan(normal: Int) : ColorClickableSpan(normal) {
    override fun onClick(widget: View) {
        SubscribePricing.onPlanChanged?.invoke()
    }
}
