/*
 * Inflates the login warning dialog's layout with no parent. It collects the content text and the
 * cancel and agree buttons into one object for the dialog to fill and wire.
 */
package phonelogin.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R

/** The views of pn_login_warn_dialog (LoginWarnDialog). */
class PnLoginWarnDialogBinding(
    val root: View,
    val content: AppCompatTextView,
    val cancel: AppCompatTextView,
    val agree: AppCompatTextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): PnLoginWarnDialogBinding {
            val v = inflater.inflate(R.layout.pn_login_warn_dialog, null, false)
            // The three lookups run once, here.
            return PnLoginWarnDialogBinding(
                v,
                v.findViewById(R.id.content),
                v.findViewById(R.id.cancel),
                v.findViewById(R.id.agree),
            )
        }
    }
}
