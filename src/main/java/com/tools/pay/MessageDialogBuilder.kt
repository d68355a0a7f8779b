/*
 * Collects a message and a confirm text and listener through chained setters. Each call to show
 * builds a new Dialog from them and keeps the latest one in dialog for dispatchClick. Setters
 * affect only later shows, not a dialog already on screen.
 */
package com.tools.pay

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView

/**
 * The pay SDK's message dialog: a text and a confirm button (layout pay_layout_confirm_dialog);
 * cancel or confirm closes it.
 */
class MessageDialogBuilder(private val activity: Activity) {
    private var message: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var positiveListener: ((View) -> Unit)? = null
    /**
     * The last dialog built by show. It is null until show runs, so dispatchClick then only runs
     * the listener.
     */
    private var dialog: Dialog? = null

    fun message(message: CharSequence?) = setMessage(message)

    fun setMessage(message: CharSequence?): MessageDialogBuilder {
        this.message = message
        return this
    }

    /**
     * Sets the text and clears any listener set earlier.
     */
    fun positiveButton(text: CharSequence?) = setPositiveButton(text, null)

    fun setPositiveButton(text: CharSequence?, listener: ((View) -> Unit)?): MessageDialogBuilder {
        positiveText = text
        positiveListener = listener
        return this
    }

    fun show(): Dialog {
        val dialog = Dialog(activity).also { this.dialog = it }
        dialog.setContentView(R.layout.pay_layout_confirm_dialog)
        dialog.findViewById<TextView>(R.id.confirm_message).text = message
        val ok = dialog.findViewById<TextView>(R.id.confirm_ok_btn)
        positiveText?.let { ok.text = it }
        ok.setOnClickListener {
            dialog.dismiss()
            positiveListener?.invoke(it)
        }
        dialog.findViewById<View>(R.id.confirm_cancel_btn).setOnClickListener { dialog.dismiss() }
        // A finishing or destroyed activity gets no window. The dialog is still built and
        // returned, but not shown.
        if (!activity.isFinishing && !activity.isDestroyed) dialog.show()
        return dialog
    }

    companion object {
        /** A confirm click given as a listener: closes the builder's dialog, then runs the listener. */
        @JvmStatic
        fun dispatchClick(listener: View.OnClickListener, builder: MessageDialogBuilder, v: View?) {
            builder.dialog?.dismiss()
            listener.onClick(v)
        }
    }
}
