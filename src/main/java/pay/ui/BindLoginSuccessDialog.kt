/*
 * A dialog shown after a purchase that offers to bind a login. Its layout is inflated lazily into
 * a binding that checks every required child view exists. The init block forces that inflation,
 * sets the content view and wires the buttons: confirm calls onConfirm, and cancel dismisses. On
 * each start it reports a show event through SubscribePricing.payCallback and then calls onShow.
 * It overrides dismiss so that exceptions from the platform dismiss are swallowed.
 */
package pay.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.pay.subscribe.SubscribePricing
import app.ui.binding.BindLoginSuccessBinding
import app.util5.bindClick

/**
 * 购买成功后提示绑定登录的对话框。
 */
class BindLoginSuccessDialog(context: Context) :
    Dialog(context, com.common.pay.R.style.SubSuccessBindLoginDialogStyle) {

    val binding: BindLoginSuccessBinding by lazy {
        val view = layoutInflater.inflate(com.common.pay.R.layout.dialog_subsuccess_bind_login, null, false)
        // 绑定视图，缺少必需的子视图时抛出异常
        var id = com.common.pay.R.id.cancel_btn
        val cancelBtn = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (cancelBtn != null) {
            id = com.common.pay.R.id.confirm_btn
            val confirmBtn = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (confirmBtn != null) {
                id = com.common.pay.R.id.dialog_msg
                val dialogMsg = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (dialogMsg != null) {
                    id = com.common.pay.R.id.paySuccessContent
                    // paySuccessContent is only checked for presence and is not stored in the
                    // binding.
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                        id = com.common.pay.R.id.paySuccessLine
                        val paySuccessLine = ViewBindings.findChildViewById<View>(view, id)
                        if (paySuccessLine != null) {
                            return@lazy BindLoginSuccessBinding(
                                view as ConstraintLayout,
                                cancelBtn,
                                confirmBtn,
                                dialogMsg,
                                paySuccessLine
                            )
                        }
                    }
                }
            }
        }
        // This line is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    var onConfirm: (() -> Unit)? = null

    /** onStart 时回调 */
    var onShow: ((BindLoginSuccessDialog) -> Unit)? = null

    init {
        // Reading binding here runs the lazy inflation, so a missing view throws while the dialog
        // is being constructed.
        setContentView(binding.root)
        binding.confirmBtn.bindClick {
            // onConfirm is read at click time, so it can be set after construction. Confirm does
            // not dismiss the dialog by itself.
            onConfirm?.invoke()
        }
        binding.cancelBtn.bindClick {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Each show sends a new empty parameter map.
        SubscribePricing.payCallback?.invoke("bind_dialog_show_behavior", LinkedHashMap<String, String>(), 3)
        onShow?.invoke(this)
    }


    override fun dismiss() {
        // 吞掉 dismiss 时可能抛出的异常
        try {
            super.dismiss()
        } catch (e: Exception) {
            // no-op
        }
    }
}
