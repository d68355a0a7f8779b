/*
 * Reacts to the bind-login success dialog. Only when a picker is wanted and the agreement flag is
 * still unset does it set the flag and start bind login.
 */
package app.puzzle.editor

import androidx.lifecycle.lifecycleScope
import app.pay.subscribe.SubscribePricing
import app.vendor.FeatureFlags
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import pay.ui.BindLoginSuccessDialog
import kotlinx.coroutines.launch

class DialogShowCallback(val activity: PuzzleReportActivity, val showPicker: Boolean) :
    (BindLoginSuccessDialog) -> Unit {

    override fun invoke(dialog: BindLoginSuccessDialog) {
        if (showPicker) {
            if (!activity.agreementShown) {
                activity.agreementShown = true
                // The user sync and the continuation run in a coroutine, and the dismiss below
                // does not wait for them.
                FeatureFlags.startBindLogin(activity, true) {
                    activity.lifecycleScope.launch {
                        SubscribePricing.syncUser(null)
                        it()
                    }

                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
