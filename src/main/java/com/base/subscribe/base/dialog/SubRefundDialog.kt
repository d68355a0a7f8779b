/*
 * A dialog that back press and outside touches cannot close offers to dial the refund number from
 * the constructor; one button opens the dialer with it and closes the dialog, the other just
 * cancels.
 */
package com.base.subscribe.base.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.base.subscribe.R
import app.model.StyledDialog
import app.util5.bindClick

class SubRefundDialog(
    context: Context,
    val phoneNum: String
) : StyledDialog(context, R.style.AppDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.dialog_renfund)
        // The window is sized after setContentView so the dialog spans the full screen width.
        window?.attributes?.apply {
            width = LinearLayout.LayoutParams.MATCH_PARENT
            height = LinearLayout.LayoutParams.WRAP_CONTENT
        }
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.tvToRefund).bindClick {
            val viewContext = it.context
            // Open the dialer with the refund phone number; failures are ignored
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only fills in the number; the user still has to place the call.
                intent.data = Uri.parse("tel:$phoneNum")
                viewContext.startActivity(intent)
            } catch (e: Exception) {
            }
            dismiss()
        }

        findViewById<View>(R.id.tvRefundCancel).bindClick {
            // Unlike the dismiss above, cancel also fires any cancel listener set on the dialog.
            cancel()
        }
    }
}
