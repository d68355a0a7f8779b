package app.photo

import com.quarolia.truetimecamera.R
import android.view.View
import app.ui3.ConfirmDialog

class OptionClickListener(
    private val data: BaseClickListener,
    private val viewHolder: TeamViewHolder
) : View.OnClickListener {

    /**
     * The owner of the row's team gets rename; anyone else, including a row with no team, gets the
     * leave confirmation dialog.
     */
    override fun onClick(v: View) {
        val team = data.team
        if (team != null && team.isOwner) {
            viewHolder.optionListener.onRenameClick()
        } else {
            val cd = ConfirmDialog(v.context)
                .setMessageText(R.string.team_hint_confirm_leave)
                .setCancelText(R.string.text_no)
                .setConfirmText(R.string.text_yes)
                .setCancelListener {
                    viewHolder.optionListener.onLeaveConfirm()
                    false
                }
            cd.show()
        }
    }
}
