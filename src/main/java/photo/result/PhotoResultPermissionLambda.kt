/*
 * Runs the same bind-login flow as OnDialogConfirmLambda for a dialog supplied at construction. It
 * has no pendingShare guard, so each invoke starts a new bind-login. Completion syncs the user in
 * the lifecycle scope, then calls report.
 */
package photo.result

import app.pay.subscribe.SubscribePricing
import app.vendor.FeatureFlags
import androidx.lifecycle.lifecycleScope
import com.quarolia.truetimecamera.photo.PhotoResultActivity
import pay.ui.BindLoginSuccessDialog
import kotlinx.coroutines.launch

class PhotoResultPermissionLambda(
    activity: PhotoResultActivity,
    private val dialog: BindLoginSuccessDialog
) : () -> Unit {
    private val activity = activity

    override fun invoke() {
        FeatureFlags.startBindLogin(activity, false, { report ->
            activity.lifecycleScope.launch {
                SubscribePricing.instance.syncUser(null)
                report()
            }
            // The dismiss does not wait for the launched syncUser to complete.
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        })
    }
}
