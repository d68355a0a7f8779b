/*
 * Runs onDismiss, if given, only when ConfirmClickListener has not set confirmed first, that is,
 * on any close other than the confirm tap.
 */
package app.camera.save

import android.content.DialogInterface

class DismissListener(
    private val dialog: ConfirmDialog,
    private val onDismiss: (() -> Unit)?,
) : DialogInterface.OnDismissListener {
    
    override fun onDismiss(dialogInterface: DialogInterface) {
        if (!dialog.confirmed) {
            onDismiss?.invoke()
        }
    }
}
