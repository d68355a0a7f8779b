/*
 * Marks itself as a renewal dialog for SubBasePaySuccessDialog and inflates the shared
 * vip_buy_success layout. It fills the info line with the locally stored user's VIP end date and
 * hands both buttons to kind-1 click listeners.
 */
package com.base.subscribe.module.product.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.subscribe.ActionClickListener
import app.subscribe.RouterClickListener
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.base.SubBasePaySuccessDialog
import util.TimeFormatUtils

/**
 * Shown once an auto-renewing subscription was bought: the VIP's end date, a confirm and a close
 * button; both close it (and the page with it, through the dismiss listener).
 */
class AutoRenewalVipBuySuccessDialog : SubBasePaySuccessDialog() {

    init {
        // Set in the initializer, so the flag holds before any of the base class's view callbacks
        // run.
        isRenewal = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_vip_buy_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing user, or one who isn't VIP, leaves the layout's own text in place.
        UserManager.getLocalUserInfo()?.takeIf { it.isVip }?.let {
            view.findViewById<TextView>(R.id.vip_buy_success_info).text = getString(
                R.string.str_vip_finish_time_info,
                TimeFormatUtils.formatTimestamp(getString(R.string.str_expire_date_format), it.vipExpireTimeTimestamp)
            )
        }
        view.findViewById<View>(R.id.vip_buy_success_confirm).setOnClickListener(ActionClickListener(1, this))
        view.findViewById<View>(R.id.vip_buy_success_close).setOnClickListener(RouterClickListener(1, this))
    }

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: AutoRenewalVipBuySuccessDialog, v: View) {
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // state.
            dialog.dismissAllowingStateLoss()
        }

        @JvmStatic
        fun onCloseClick(dialog: AutoRenewalVipBuySuccessDialog, v: View) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
