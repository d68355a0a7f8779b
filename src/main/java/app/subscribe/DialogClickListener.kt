/*
 * Dispatches a click by kind to one of four targets. It closes the login-alter dialog, closes the
 * protocol dialog and then runs its callback, or finishes the image preview. For any other kind,
 * it opens a confirmation before the team holder's logout action.
 */
package app.subscribe

import android.view.View
import com.media.picker.ui.PreviewImageMediaActivity
import app.dialog.ProtocolDialog
import app.photo.LogoutDialogAction
import app.photo.TeamViewHolder
import app.ui3.ConfirmDialog

class DialogClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as LoginAlterDialog).dismiss()
            1 -> {
                val dialog = target as ProtocolDialog
                // Dismissing first means the callback runs with the dialog already closed; with a
                // null callback the click only closes it.
                dialog.dismiss()
                dialog.callback?.invoke()
            }
            2 -> (target as PreviewImageMediaActivity).finish()
            else -> {
                val holder = target as TeamViewHolder
                // A new ConfirmDialog is built on each click, and LogoutDialogAction acts only if
                // the user confirms.
                val confirmDialog = ConfirmDialog(v.context)
                confirmDialog.setMessageText(2132017676)
                confirmDialog.setCancelText(2132017464)
                confirmDialog.setConfirmText(2132017582)
                confirmDialog.confirmListener = LogoutDialogAction(holder)
                confirmDialog.show()
            }
        }
    }
}
