/*
 * Inflates the verify-login dialog layout and binds the agree, cancel, info and title text views,
 * with the FrameLayout root, into a VerifyDialogBinding.
 */
package phonelogin.ui

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R

internal class VerifyDialogInflater(private val dialog: AgreementDialog) : Function0<VerifyDialogBinding> {
    override fun invoke(): VerifyDialogBinding {
        val v = dialog.layoutInflater.inflate(R.layout.pl_dialog_verify_login_layout, null, false)
        // code always holds the ID being looked up, so after a failed lookup it still names that
        // view; for example, a missing cancel view leaves R.id.cancel.
        var code = R.id.agree
        val btnConfirm = ViewBindings.findChildViewById<AppCompatTextView>(v, code)
        if (btnConfirm != null) {
            code = R.id.cancel
            val btnCancel = ViewBindings.findChildViewById<AppCompatTextView>(v, code)
            if (btnCancel != null) {
                code = R.id.tvInfo
                val tvContent = ViewBindings.findChildViewById<AppCompatTextView>(v, code)
                if (tvContent != null) {
                    code = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(v, code)
                    if (tvTitle != null) {
                        return VerifyDialogBinding(v as FrameLayout, btnConfirm, btnCancel, tvContent, tvTitle)
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource table supplies the full ID name
        // for the message.
        val name = v.resources.getResourceName(code)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
