/*
 * Passes the activity, the source "setting" and a callback that opens the VIP info screen to the
 * subscribe pricing VIP check.
 */
package app.settings

import android.view.View
import app.pay.subscribe.SubscribePricing

internal class SettingsLoginClickLambda(
    private val fragment: SettingFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        SubscribePricing.checkVipOrOpen(
            fragment.requireActivity(),
            "setting",
            OpenVipInfoLambda(view)
        )
    }
}
