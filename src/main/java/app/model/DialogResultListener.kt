package app.model

import subscribe.ui.SingleProductFragment

/** The member notice's "pay now" on the single-product page: the product is paid. */
class DialogResultListener(private val fragment: SingleProductFragment) : () -> Unit {
    override fun invoke() {
        fragment.paySingleSku()
    }
}
