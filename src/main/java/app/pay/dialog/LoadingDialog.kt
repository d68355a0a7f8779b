package app.pay.dialog

import android.app.Dialog
import android.content.Context
import com.product.base.R

/**
 * The base library's progress dialog (layout dialog_loading_progress).
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    init {
        setContentView(R.layout.dialog_loading_progress)
    }
}
