/*
 * Dispatches a click by actionId to the target cast to its expected type: 0 runs the
 * cancel-renewal callback then dismisses, 1 reports a cancel click then dismisses, 2 clears the
 * text field, and any other id finishes the team intro activity.
 */
package app.ui.team

import android.view.View
import app.pay.dialog.SecureDialog
import app.puzzle.editor.TextEditDialog
import app.report.ReportManager
import com.quarolia.truetimecamera.team.TeamIntroActivity

class CancelDialogClickListener(private val actionId: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(actionId) {
            0 -> (target as CancelRenewalDialog).run {
                onCancel?.invoke()
                dismiss()
            }
            1 -> (target as SecureDialog).run {
                ReportManager.reportWithParam(2, "click", "btn", "throw_cancel")
                dismiss()
            }
            2 -> (target as TextEditDialog).run {
                binding.editTextContent.setText(null)
            }
            else -> (target as TeamIntroActivity).apply {
                finish()
            }
        }
    }
}
