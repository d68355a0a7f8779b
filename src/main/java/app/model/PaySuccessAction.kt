/*
 * After a successful payment, finishes the host activity. If a subscription callback is set, it
 * then reports paySuccess with the fragment's source and an entity built for the fragment's
 * current pay type.
 */
package app.model

import com.base.subscribe.bean.ProductEntity
import subscribe.ui.ProductFragment

/**
 * 支付成功回调动作 Lambda
 */
class PaySuccessAction(
    private val fragment: ProductFragment,
    private val entity: ProductEntity
) : Function0<Unit> {
    override fun invoke() {
        fragment.activity?.finish()
        val cb = fragment.subCallback
        if (cb != null) {
            val source = fragment.source
            val payType = fragment.payType()
            cb.paySuccess(source, entity.createRealPayProductEntity(payType))
        }
    }
}
