package com.base.subscribe.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the consent dialog a product page shows before paying for a subscription. The subclass
 * runs [onConfirm] when the user agrees.
 */
abstract class SubBaseProtocolDialog : DialogFragment() {
    var onConfirm: (() -> Unit)? = null
        private set

    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    /** Shows the dialog unless the manager has already saved its state or it is already added. */
    fun safelyShowDialog(fm: FragmentManager, tag: String) {
        if (fm.isStateSaved || isAdded) return
        show(fm, tag)
    }
}
