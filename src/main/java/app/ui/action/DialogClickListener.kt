/*
 * Routes one shared click handler to an action chosen by actionId, casting target to the type that
 * id expects: 0 finishes the renewal activity, 1 and 2 dismiss dialogs, 3 opens the invite screen,
 * and 4 marks the watermark edit confirmed before dismissing it.
 */
package app.ui.action

import android.content.Intent
import android.view.View
import app.photo.TeamSettingsFragment
import app.puzzle.editor.TextEditDialog
import app.team.LoadingDialog
import app.watermark.edit.WatermarkEditDialog
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.quarolia.truetimecamera.team.invite.InviteActivity
import com.xhroi.report.sdk.AppUpgradeActivity

class DialogClickListener(private val actionId: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // A target of the wrong type for its id throws ClassCastException on click, and any id
        // outside 0 to 4 is treated as the upgrade activity.
        when (actionId) {
            0 -> (target as RenewalManagerActivity).apply {
                finish()
            }
            1 -> (target as TextEditDialog).apply {
                dismiss()
            }
            2 -> (target as LoadingDialog).apply {
                dismiss()
            }
            3 -> (target as TeamSettingsFragment).apply {
                // context is null once the fragment is detached, and then nothing starts.
                context?.let {
                    it.startActivity(Intent(it, InviteActivity::class.java))
                }
            }
            4 -> (target as WatermarkEditDialog).apply {
                confirmed = true
                dialog.dismiss()
            }
            else -> (target as AppUpgradeActivity).apply {
                finish()
            }
        }
    }
}
