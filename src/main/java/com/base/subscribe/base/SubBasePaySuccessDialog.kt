package com.base.subscribe.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the dialog a product page shows once a purchase went through. The subclass supplies the
 * view; a tap on it closes the dialog, and closing it runs the dismiss listener (the page then
 * finishes).
 */
abstract class SubBasePaySuccessDialog : DialogFragment() {
    var isConsumeProduct = false
    var isRenewal = false
    var isForeverVip = false

    var dismissListener: (() -> Unit)? = null
        private set

    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    /** Shows the dialog unless the manager has already saved its state or it is already added. */
    fun safelyShowDialog(fm: FragmentManager, tag: String) {
        if (fm.isStateSaved || isAdded) return
        show(fm, tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }
}
