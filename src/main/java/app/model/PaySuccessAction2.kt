/*
 * Finishes the fragment's activity, then reports payment success for its order with a product
 * entity built from the fragment's pay type.
 */
package app.model

import com.base.subscribe.bean.ProductEntity
import subscribe.ui.ProductFragment

class PaySuccessAction2(private val owner: ProductFragment, val productEntity: ProductEntity) : () -> Unit {
    override fun invoke() {
        owner.activity?.finish()
        owner.subCallback?.paySuccess(owner.orderId, productEntity.createRealPayProductEntity(owner.payType()))
    }
}
