/*
 * Network error dialog that neither back nor outside touches can close. Cancel dismisses it. Retry
 * runs retryAction and then dismisses. Both buttons use throttled click listeners.
 */
package app.subscribe.ui

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.base.subscribe.R
import app.model.SubUtils
import app.model.StyledDialog

class NetErrorDialog(context: Context, val retryAction: () -> Unit) :
    StyledDialog(context, R.style.AppDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.net_error_dialog_layout)
        val tvCancel = findViewById<AppCompatTextView>(R.id.net_error_tv_cancel)
        SubUtils.setThrottledClickListener(tvCancel) {
            this.dismiss()
        }
        val tvConfirm = findViewById<AppCompatTextView>(R.id.net_error_tv_retry)
        SubUtils.setThrottledClickListener(tvConfirm) {
            // The retry action runs before dismiss, so it starts while the dialog is still
            // showing.
            this.retryAction.invoke()
            this.dismiss()
        }
    }


}
