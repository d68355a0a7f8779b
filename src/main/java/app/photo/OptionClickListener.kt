/*
 * Click handler for a member row's action button: an owning team opens rename through the option
 * listener, while any other case, including a missing team, asks for leave confirmation first.
 */
package app.photo

import com.quarolia.truetimecamera.R
import android.view.View
import app.ui3.ConfirmDialog

class OptionClickListener(
    private val data: BaseClickListener,
    private val viewHolder: TeamViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val team = data.team
        if (team != null && team.isOwner) {
            viewHolder.optionListener.onRenameClick()
        } else {
            // Leaving runs on the confirm button ("yes"); "no" only closes the dialog.
            val cd = ConfirmDialog(v.context).apply {
                setMessageText(R.string.team_hint_confirm_leave)
                setCancelText(R.string.text_no)
                setConfirmText(R.string.text_yes)
                // Returns false after notifying, as the logout dialog action does.
                confirmListener = {
                    viewHolder.optionListener.onLeaveConfirm()
                    false
                }
            }
            cd.show()
        }
    }
}
