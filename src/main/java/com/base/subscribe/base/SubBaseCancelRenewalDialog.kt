/*
 * Shows the prompt before auto-renewal is cancelled: the cancel view only closes the dialog, while
 * renewal_cancel runs the listener given to setOnClickCancelRenewal, and does nothing if none was
 * set.
 */
package com.base.subscribe.base

import android.content.Context
import android.os.Bundle
import android.view.View
import app.model.StyledDialog
import com.base.subscribe.R

/** Asks before auto-renewal is cancelled (layout dialog_cancel_auto_renewal_layout). */
open class SubBaseCancelRenewalDialog(context: Context) : StyledDialog(context, R.style.AppDialog) {
    private var onClickCancelRenewal: (() -> Unit)? = null

    fun setOnClickCancelRenewal(listener: () -> Unit) {
        onClickCancelRenewal = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_auto_renewal_layout)
        findViewById<View>(R.id.cancel)?.setOnClickListener { dismiss() }
        // The dialog stays open after this tap; closing it is up to the listener.
        findViewById<View>(R.id.renewal_cancel)?.setOnClickListener { onClickCancelRenewal?.invoke() }
    }
}
