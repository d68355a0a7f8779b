/*
 * Handles three clicks chosen by kind: agreeing in LoginAlterDialog, toggling selection from the
 * image preview, and hiding a view for any other kind. target is typed as KeyEvent.Callback, which
 * Dialog, Activity and View all implement.
 */
package app.subscribe

import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import com.media.picker.R
import com.media.picker.ui.PreviewImageMediaActivity
import app.media.SelectionManager

class SelectClickListener(private val target: KeyEvent.Callback, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dialog = target as LoginAlterDialog
                // The callback runs before dismiss, so it acts while the dialog is still showing.
                dialog.confirmCallback?.invoke()
                dialog.dismiss()
            }
            1 -> {
                // The preview page's check box holds the selection rule (limit, add or remove).
                (target as PreviewImageMediaActivity).viewBinding.checkbox.performClick()
            }
            else -> (target as View).visibility = View.GONE
        }
    }
}
