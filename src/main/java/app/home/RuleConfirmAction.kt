package app.home

import app.report.ReportManager
import com.quarolia.truetimecamera.home.HomeActivity

/**
 * Handles the confirmation action of the rule dialog.
 * Reports the click event and stores the confirmation in the user settings.
 */
class RuleConfirmAction(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        // Report the click event for analytics
        ReportManager.reportWithParam(2, "click", "btn", "rule_sure")

        val settings = activity.settings
        // Only true is written here, so confirming again leaves the stored value unchanged.
        settings.putBoolean(settings.keyFreeUsageState, true)
        // The dialog can't be cancelled, so confirming is what closes it.
        activity.ruleDialog?.dismiss()
    }
}
