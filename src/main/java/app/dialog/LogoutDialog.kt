package app.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.common.pay.R

/**
 * Asks before logging out: confirming closes the dialog and runs [listener]; cancelling only closes
 * it.
 */
class LogoutDialog(activity: Activity) : Dialog(activity) {
    var listener: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_logout_layout)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener?.invoke()
        }
    }
}
