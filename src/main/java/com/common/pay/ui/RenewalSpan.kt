package com.common.pay.ui

import android.view.View
import app.pay.subscribe.SubscribePricing
import util.LinkSpan

class RenewalSpan(normal: Int) : LinkSpan(normal) {
    override fun onClick(widget: View) {
        SubscribePricing.getOnPlanChanged()?.invoke()
    }
}
