/*
 * On click, logs a share event and starts an ACTION_SEND intent that carries the dialog's subtitle
 * as plain text, so whatever the subtitle currently shows is what gets shared.
 */
package invite

import android.content.Intent
import android.view.View
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import app.report.ReportManager

class ShareTeamCodeListener(val context: MyTeamActivity, val dialog: InviteDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) = context.run {
        ReportManager.reportWithParam(2, "click", "btn", "ck_share_team_code_on_dialog")
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, dialog.binding.subtitle.text)
            type = "text/plain"
        }
        startActivity(shareIntent)
    }
}
