package com.base.subscribe.module.product.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.model.ProductBinder
import app.util5.bindClick
import com.base.subscribe.R

/**
 * The auto-renewal agreement, opened from its link in the product page's protocol text: the page
 * at the renewal-protocol address of [themeStyle] (ProtocolDialogTheme), and a close button.
 */
class AutoRenewalNoticeDialog(context: Context) : Dialog(context, R.style.SubDialogStyle) {

    var themeStyle = R.style.MemberNoticeDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_auto_renewal_notice)
        window?.apply {
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = lp
        }
        val ta = context.theme.obtainStyledAttributes(themeStyle, R.styleable.ProtocolDialogTheme)
        val renewalProtocol = ta.getString(R.styleable.ProtocolDialogTheme_vipRenewalProtocol) ?: ""
        ta.recycle()
        if (renewalProtocol.isNotEmpty()) {
            findViewById<WebView>(R.id.auto_renewal_notice_web).loadUrl(renewalProtocol)
        }
        findViewById<View>(R.id.auto_renewal_notice_close).bindClick(ProductBinder(this))
    }
}
