/*
 * Shows a message with cancel and confirm buttons. Set message and onConfirm before the first
 * show, since onCreate reads message only once.
 */
package com.tools.pay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.pay2.SettingsClickListener

/**
 * The pay SDK's confirm dialog (pay_layout_confirm_dialog): a message, cancel and confirm. Both
 * buttons close it (SettingsClickListener kind 4); confirm then runs [onConfirm].
 */
class ConfirmDialog(context: Context) : Dialog(context) {
    var message: CharSequence? = null
    /**
     * Null leaves confirm doing nothing but closing the dialog.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_layout_confirm_dialog)
        findViewById<TextView>(R.id.confirm_message).text = message
        findViewById<View>(R.id.confirm_ok_btn).setOnClickListener(SettingsClickListener(this, 4))
        findViewById<View>(R.id.confirm_cancel_btn).setOnClickListener(SettingsClickListener(this, 4))
    }

    companion object {
        @JvmStatic
        fun onViewClicked(dialog: ConfirmDialog, view: View) {
            // Dismisses first, so onConfirm runs after the dialog has closed. Any other view id,
            // such as cancel, only closes it.
            dialog.dismiss()
            if (view.id == R.id.confirm_ok_btn) {
                dialog.onConfirm?.invoke()
            }
        }
    }
}
