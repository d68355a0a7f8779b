/*
 * On click, makes the dialog's name field focusable, focuses it, moves the cursor to the end of
 * its text and asks the input method service to show the soft keyboard for it.
 */
package invite

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quarolia.truetimecamera.team.mine.MyTeamActivity

class NameFocusListener (val context: MyTeamActivity, val dialog: InviteDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) = (context as Activity).run {
        dialog.binding.input.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            setSelection(text.length)
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(dialog.binding.input, 0)
        // Makes the run block yield Unit, matching onClick's return type.
        Unit
    }
}
