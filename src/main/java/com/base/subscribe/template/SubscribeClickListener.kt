package com.base.subscribe.template

import android.view.View
import app.ui3.ConfirmDialog

/**
 * kind picks the action, and target must match the type cast in that branch. Kind 1 is the
 * confirm dialog's cancel button.
 */
class SubscribeClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> (target as ConfirmDialog).run {
                // A cancel listener that returns true keeps the dialog open.
                if (cancelListener?.invoke(this) != true) {
                    dismiss()
                }
            }
        }
    }
}
