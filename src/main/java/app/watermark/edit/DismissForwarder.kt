package app.watermark.edit

import android.content.DialogInterface

class DismissForwarder(private val owner: WatermarkEditDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // Reports whether the owner was confirmed at dismissal. Nothing happens when no listener is
        // set.
        owner.onVisibilityChanged?.invoke(owner.confirmed)
    }
}
