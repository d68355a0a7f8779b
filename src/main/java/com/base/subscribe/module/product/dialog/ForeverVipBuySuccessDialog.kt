/*
 * Builds the lifetime-VIP success dialog on the same vip_buy_success layout as the renewal one. It
 * is marked as forever VIP for SubBasePaySuccessDialog and shows a fixed info text.
 */
package com.base.subscribe.module.product.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.subscribe.LoginClickListener
import com.base.subscribe.R
import com.base.subscribe.base.SubBasePaySuccessDialog

/** Shown once a lifetime VIP was bought; confirm closes it (and the page, through the dismiss listener). */
class ForeverVipBuySuccessDialog : SubBasePaySuccessDialog() {

    init {
        // Set at construction, before the base class's view callbacks.
        isForeverVip = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_vip_buy_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.vip_buy_success_info).setText(R.string.str_vip_forever)
        // The close button is hidden; this dialog has no close handler.
        view.findViewById<View>(R.id.vip_buy_success_close).visibility = View.GONE
        view.findViewById<View>(R.id.vip_buy_success_confirm).setOnClickListener(LoginClickListener(1, this))
    }

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: ForeverVipBuySuccessDialog, v: View) {
            // Allows the dismissal even after the host has saved its state.
            dialog.dismissAllowingStateLoss()
        }
    }
}
