package app.home

import app.vendor.FeatureFlags
import com.quarolia.truetimecamera.home.HomeActivity
import pay.ui.BindLoginSuccessDialog

/**
 * When the bind dialog shows after a team purchase, the bind login opens by itself.
 */
class DialogShowLambda(private val activity: HomeActivity, private val isTeam: Boolean) :
    (BindLoginSuccessDialog) -> Unit {
    override fun invoke(dialog: BindLoginSuccessDialog) {
        if (isTeam) FeatureFlags.startBindLogin(activity, true, HomePrivacyLambda(activity, dialog))
    }
}
