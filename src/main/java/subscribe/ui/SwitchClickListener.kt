package subscribe.ui

import android.content.Intent
import android.view.View
import app.report.ReportManager
import com.quarolia.truetimecamera.home.ui.ShotOptionView
import com.quarolia.truetimecamera.team.invite.InviteActivity
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import com.tools.pay.AutoRenewFragment
import app.dialog.ActivityDialog

/**
 * type picks how target is cast: 0 fragment, 2 dialog, 3 view, 4 invite, 5 team pay, and anything
 * else AutoRenewFragment. A mismatched target throws ClassCastException. (1, a message link, belongs
 * to a page that is not in the program; see the README.)
 */
class SwitchClickListener(
    val type: Int,
    val target: Any
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> (target as SingleProductFragment).requireActivity().finish()

            2 -> {
                (target as ActivityDialog).dismiss()
            }

            3 -> {
                (target as ShotOptionView).onShotOptionsListener?.onWatermarkClick()
            }

            // The share is reported first, then the team code text is sent as plain text through
            // the system share action.
            4 -> {
                target as InviteActivity
                ReportManager.reportWithParam(
                    2,
                    "click",
                    "btn",
                    "ck_share_team_code_on_page"
                )
                val shareIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        target.binding.id.text
                    )
                    type = "text/plain"
                }
                target.startActivity(shareIntent)
            }

            // The new state is the opposite of the clicked view's current state.
            5 -> (target as BelnoTorActivity).setActivatedState(!v.isActivated())
            else -> (target as AutoRenewFragment).showCancelConfirm(v)
        }
    }
}
