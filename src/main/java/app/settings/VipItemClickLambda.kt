/*
 * Item callback that opens the renewal manager for a subscribed user and otherwise shows a toast.
 */
package app.settings

import android.widget.Toast
import app.pay.subscribe.SubscribePricing

internal class VipItemClickLambda(
    private val fragment: SettingFragment
) : (Int, TextItem) -> Unit {
    override fun invoke(position: Int, item: TextItem) {
        // The flag is read at tap time, not when the callback was built.
        if (fragment.subscribed) {
            SubscribePricing.openRenewalManager(fragment.requireActivity())
        } else {
            Toast.makeText(fragment.requireContext(), 2132018005, Toast.LENGTH_SHORT).show()
        }
    }
}
