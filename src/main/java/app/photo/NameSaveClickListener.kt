/*
 * Save handler for a name edit dialog. It reads the input field; on empty text it shows a
 * required-field toast and keeps the dialog open, otherwise it passes the text to the option
 * listener and dismisses.
 */
package app.photo

import com.quarolia.truetimecamera.R
import android.content.Context
import android.view.View
import android.widget.Toast
import app.team.LoadingDialog
import app.ui.binding.EditFrameBinding

class NameSaveClickListener(
    private val editBinding: EditFrameBinding,
    private val context: Context,
    private val viewHolder: TeamViewHolder,
    private val dialog: LoadingDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        val inputText: String = editBinding.input.text.toString()
        // Whitespace counts as input: "  " is not empty and is passed on as is.
        if (inputText.isEmpty()) {
            Toast.makeText(context, R.string.message_required, Toast.LENGTH_SHORT).show()
        } else {
            viewHolder.optionListener.onNameConfirm(inputText)
            dialog.dismiss()
        }
    }
}
