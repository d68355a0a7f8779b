/*
 * Reads the typed name from the edit frame on click. An empty name shows a toast and keeps the
 * dialog open; any other name is passed to the view holder's option listener through onRename and
 * the dialog is dismissed.
 */
package app.photo

import com.quarolia.truetimecamera.R
import android.content.Context
import android.view.View
import android.widget.Toast
import app.team.LoadingDialog
import app.ui.binding.EditFrameBinding

/**
 * Click listener for rename.
 */
class RenameClickListener(
    val editBinding: EditFrameBinding,
    val context: Context,
    val viewHolder: ImageViewHolder,
    val dialog: LoadingDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        val newName = editBinding.input.text.toString()
        if (newName.length == 0) {
            Toast.makeText(
                context, R.string.album_name_msg,
                Toast.LENGTH_SHORT
            ).show()
            return
        } else {
            viewHolder.optionListener.onRename(newName)
            dialog.dismiss()
        }
    }

}
