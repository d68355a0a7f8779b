/*
 * Item callback that shows a confirm dialog to a logged-in user, with the dialog's cancel action
 * handled by a purchase-clearing callback. A logged-out user gets a toast instead, and nothing
 * happens without an attached activity.
 */
package app.settings

import android.widget.Toast
import app.ui3.ConfirmDialog
import app.vendor.FeatureFlags

internal class ShowPermissionDialogLambda(
    private val fragment: SettingFragment
) : (Int, TextItem) -> Unit {
    override fun invoke(position: Int, item: TextItem) {
        val fragment = fragment
        fragment.activity?.let { activity ->
            if (!FeatureFlags.isLoggedIn) {
                Toast.makeText(fragment.requireContext(), 2132017754, Toast.LENGTH_SHORT).show()
                // Returns from invoke itself, because let is inline.
                return
            }
            ConfirmDialog(activity).apply {
                setMessageText(2132017302)
                setCancelText(2132017953)
                setConfirmText(2132017969)
                cancelListener = ClearPurchaseDialogCallback(activity, fragment, this)
            }.show()
        }
    }
}
