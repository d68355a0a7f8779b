package common

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** The picker's waiting dialog while the gallery loads (closed by PickedObserver). */
class PermissionDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
