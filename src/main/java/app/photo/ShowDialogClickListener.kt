package app.photo

import android.view.View
import app.ui3.ConfirmDialog
import com.quarolia.truetimecamera.R

class ShowDialogClickListener(
    private val data: BaseClickListener,
    private val arg : PhotoViewHolder
) : View.OnClickListener {

    /**
     * Deletion waits for the dialog; ConfirmDialogLambda, set as confirmListener (the delete button), performs it.
     */
    override fun onClick(v: View) {
        val dialog = ConfirmDialog(v.context)
        dialog.setMessageText(R.string.common_photo_delete_title)
        dialog.setCancelText(R.string.common_cancel)
        dialog.setConfirmText(R.string.common_delete)
        dialog.confirmListener = ConfirmDialogLambda(data, arg)
        dialog.show()
    }
}
