/*
 * Reports a cancelled payment (code 4000, "cancel") for the fragment's order, with no product,
 * then finishes the activity.
 */
package app.model

import subscribe.ui.ProductFragment

class PayCancelAction(private val owner: ProductFragment) : () -> Unit {
    override fun invoke() {
        owner.subCallback?.payFailed(owner.orderId, null,
            4000, "cancel")
        owner.activity?.finish()
    }
}
