package common

import android.app.Dialog
import android.view.View

/**
 * The invite dialog's confirm button: closes the dialog (its dismiss hands on the team name).
 */
class DialogClickListener(private val dialog: Dialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
