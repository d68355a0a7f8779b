/*
 * Bundles optional host-app callbacks: avatar loading, loading show and hide, string navigation, a
 * WXHandler and a refund-contact display. Each one defaults to null when the host supplies none.
 */
package com.tools.pay

import android.app.Activity
import android.widget.ImageView
import com.tools.pay.entity.SubscribeRecord

data class UIBridge(
    val loadAvatar: ((ImageView) -> Unit)? = null,
    val showLoading: ((Activity) -> Unit)? = null,
    val hideLoading: ((Activity) -> Unit)? = null,
    val navigator: ((String) -> Unit)? = null,
    val wxHandler: WXHandler? = null,
    val showRefundContact: ((Activity, SubscribeRecord) -> Unit)? = null,
)
