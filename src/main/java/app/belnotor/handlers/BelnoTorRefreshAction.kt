/*
 * Checks the activity's agreement box and then starts a purchase, in that order.
 */
package app.belnotor.handlers

import com.quarolia.truetimecamera.team.pay.BelnoTorActivity

class BelnoTorRefreshAction(private val activity: BelnoTorActivity) : () -> Unit {
    override fun invoke() {
        activity.setAgreeChecked(true)
        activity.startPurchase()
    }
}
