/*
 * Handles the confirm tap: it sets confirmed before dismissing, so DismissListener skips
 * onDismiss, and runs onConfirm, if given, in between.
 */
package app.camera.save

import android.view.View

class ConfirmClickListener(
    private val dialog: ConfirmDialog,
    private val onConfirm: (() -> Unit)?,
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        dialog.confirmed = true
        onConfirm?.invoke()
        dialog.dismiss()
    }
}
