/*
 * Handles the confirm action of a bind-login dialog: only when the agreement box was checked does
 * it start the bind-login flow, with a callback that reports back to the fragment and dialog.
 */
package app.settings

import app.vendor.FeatureFlags
import pay.ui.BindLoginSuccessDialog

internal class ConfirmAgreementLambda(
    private val checked: Boolean,
    private val fragment: SettingFragment
) : (BindLoginSuccessDialog) -> Unit {
    override fun invoke(dialog: BindLoginSuccessDialog) {
        if (checked) {
            // Only start the binding once
            if (!fragment.bindRequested) {
                // Set before starting, so a repeated confirm tap cannot start a second bind.
                fragment.bindRequested = true
                FeatureFlags.startBindLogin(
                    fragment.requireActivity(),
                    true,
                    ReportCallbackLambda(fragment, dialog)
                )
            }
        }
    }
}
