/*
 * Handles the confirm action on the bind-login dialog of the photo result screen. It starts
 * bind-login at most once per activity, by setting pendingShare before calling
 * FeatureFlags.startBindLogin. In the completion callback it syncs the user in the activity's
 * lifecycle scope, then calls report.
 */
package photo.result

import app.pay.subscribe.SubscribePricing
import app.vendor.FeatureFlags
import androidx.lifecycle.lifecycleScope
import com.quarolia.truetimecamera.photo.PhotoResultActivity
import pay.ui.BindLoginSuccessDialog
import kotlinx.coroutines.launch

class OnDialogConfirmLambda(
    activity: PhotoResultActivity
) : (BindLoginSuccessDialog) -> Unit {
    private val activity = activity
    override fun invoke(dialog: BindLoginSuccessDialog) {
        // pendingShare is never reset here, so later confirms on the same activity do nothing.
        if (!activity.pendingShare) {
            activity.pendingShare = true
            FeatureFlags.startBindLogin(activity, false, { report ->
                activity.lifecycleScope.launch {
                    SubscribePricing.instance.syncUser(null)
                    report()
                }
                // This runs right after the launch, so the dialog may close before syncUser
                // finishes.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            })
        }
    }
}
