package app.home

import androidx.lifecycle.lifecycleScope
import app.pay.subscribe.SubscribePricing
import com.quarolia.truetimecamera.home.HomeActivity
import kotlinx.coroutines.launch
import pay.ui.BindLoginSuccessDialog

/**
 * After the bind login: the user is synced in the activity's lifecycleScope, then the login report
 * runs; the bind dialog closes at once.
 */
class HomePrivacyLambda(
    private val activity: HomeActivity,
    private val dialog: BindLoginSuccessDialog
) : (() -> Unit) -> Unit {
    override fun invoke(report: () -> Unit) {
        activity.lifecycleScope.launch {
            SubscribePricing.syncUser(null)
            report()
        }
        if (dialog.isShowing) dialog.dismiss()
    }
}
