/*
 * Builds a two-button confirmation dialog from a card layout. binding is inflated lazily on its
 * first use in init, and the window background is replaced. The confirm and cancel buttons get
 * listener objects that receive this dialog. Button and message texts are set afterwards from
 * string resource ids.
 */
package app.ui3

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.base.binding.ConfirmDialogBinding
import com.base.subscribe.template.SubscribeClickListener
import com.common.pay.R
import subscribe.ui.ClickListener4

class ConfirmDialog(context: Context) : Dialog(context) {
    /**
     * Optional handlers that take the dialog and return a Boolean; this class only stores them and
     * never calls them.
     */
    var cancelListener: ((Dialog) -> Boolean)? = null
    var confirmListener: ((Dialog) -> Boolean)? = null

    val binding: ConfirmDialogBinding by lazy {
        // Inflated with no parent; any view id missing from the layout raises a
        // NullPointerException that names it.
        val view = layoutInflater.inflate(R.layout.pay_layout_confirm_dialog, null, false)
        val cancelButton = ViewBindings.findChildViewById<TextView>(view, R.id.confirm_cancel_btn)
            ?: throw missingViewException(view, R.id.confirm_cancel_btn)
        val message = ViewBindings.findChildViewById<TextView>(view, R.id.confirm_message)
            ?: throw missingViewException(view, R.id.confirm_message)
        val confirmButton = ViewBindings.findChildViewById<TextView>(view, R.id.confirm_ok_btn)
            ?: throw missingViewException(view, R.id.confirm_ok_btn)
        ConfirmDialogBinding(view as CardView, cancelButton, message, confirmButton)
    }

    init {
        window?.setBackgroundDrawableResource(R.color.colorTranslate)
        // Reading binding here runs the lazy initializer, so the layout is inflated during
        // construction.
        setContentView(binding.root)

        binding.confirmButton.setOnClickListener(ClickListener4(this, 1))

        binding.cancelButton.setOnClickListener(SubscribeClickListener(1, this))
    }

    fun setCancelText(@StringRes id: Int) {
        binding.cancelButton.setText(id)
    }

    fun setMessageText(@StringRes id: Int) {
        binding.message.setText(id)
    }

    fun setConfirmText(@StringRes id: Int) {
        binding.confirmButton.setText(id)
    }
}

private fun missingViewException(root: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
