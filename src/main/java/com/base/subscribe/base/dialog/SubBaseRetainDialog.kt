package com.base.subscribe.base.dialog

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.base.subscribe.bean.ProductEntity

/**
 * Base of the dialog a product page may show when the user leaves it (the page supplies none:
 * SubMultiProductsFragment.createExitRetainDialog() gives null). It loads its own product while
 * the page loads ([fetchExitProduct]) and reports its purchase through [payCallBack].
 */
abstract class SubBaseRetainDialog : DialogFragment() {
    interface OnPayCallBack {
        fun onSuccess(product: ProductEntity)
        fun onFailed(code: Int, msg: String)
    }

    var payCallBack: OnPayCallBack? = null
        private set

    private var dismissListener: (() -> Unit)? = null

    fun setPayCallBack(callBack: OnPayCallBack) {
        payCallBack = callBack
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /** Loads the product the dialog offers. */
    abstract fun fetchExitProduct()

    /** Shows the dialog; [onNotShown] runs when it has nothing to offer. */
    abstract fun showDialog(fm: FragmentManager, onNotShown: () -> Unit)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }
}
