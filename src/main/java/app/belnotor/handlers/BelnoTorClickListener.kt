/*
 * Click listener whose behavior is chosen by _type: type 0 reports the click and joins a team with
 * the invite code typed into the dialog, and every other type forwards the click to
 * MessageDialogBuilder.dispatchClick.
 */
package app.belnotor.handlers

import android.view.View
import androidx.lifecycle.viewModelScope
import app.report.ReportManager
import app.ui.binding.EditFrameBinding
import app.util5.flowWithRetry
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import com.tools.pay.MessageDialogBuilder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BelnoTorClickListener(
    val _type: Int,
    val dialogView: Any,
    val activity: Any

) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (_type) {
            0 -> {
                // When _type is 0, dialogView must be an EditFrameBinding and activity a
                // BelnoTorActivity, or these casts throw.
                val dv = dialogView as EditFrameBinding
                val act = activity as BelnoTorActivity
                ReportManager.reportWithParam(
                    eventType = 2,
                    eventName = "click",
                    paramName = "btn",
                    paramValue = "ck_join_team_on_dialog"
                )
                val inviteCode = dv.input.text.toString()
                // A blank or whitespace-only code sends no request, although the click is still
                // reported.
                if (inviteCode.isNotBlank()) {
                    val accountViewModel = act.viewModel
                    val callback = BelnoTorActivity.JoinTeamCallback(act)
                    val flow = flowWithRetry<Any?>({
                        accountViewModel.joinTeamCoroutine(inviteCode)
                    })
                    // Each value the retrying flow emits goes to resultDispatchCoroutine with the
                    // JoinTeamCallback, and collection runs in the view model's scope, so it stops
                    // when that view model is cleared.
                    flow.onEach { resultDispatchCoroutine(it, callback) }
                        .launchIn(accountViewModel.viewModelScope)
                }
            }

            else -> {
                MessageDialogBuilder.dispatchClick(
                    dialogView as View.OnClickListener,
                    activity as MessageDialogBuilder,
                    v
                )
            }
        }
    }
}
