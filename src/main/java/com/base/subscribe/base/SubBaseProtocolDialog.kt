package com.base.subscribe.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util5.bindClick
import com.base.subscribe.R

/**
 * Base of the consent dialog a product page shows before paying for a subscription. The subclass
 * runs [onConfirm] when the user agrees; the view's sub_cancel closes the dialog.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.sub_cancel)?.bindClick { dismiss() }
    }
}
