package com.common.pay.ui

import android.view.View
import app.pay.subscribe.SubscribePricing
import util.LinkSpan

class VipServiceSpan(normal: Int) : LinkSpan(normal) {
    override fun onClick(widget: View) {
        SubscribePricing.getOnRefresh()?.invoke()
    }
}
