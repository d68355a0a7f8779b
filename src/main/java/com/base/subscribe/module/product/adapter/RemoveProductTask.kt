/*
 * A Runnable that asks the adapter to remove one product, passing a CountdownFinishedAction built
 * from the same product, sku tag and holder.
 */
package com.base.subscribe.module.product.adapter

import com.base.subscribe.bean.ProductEntity

class RemoveProductTask(
    private val adapter: ProductAdapter,
    private val product: ProductEntity,
    private val skuTag: String,
    private val holder: ProductAdapter.ProductTwoViewHolder
): Runnable {
    override fun run() {
        adapter.removeData(product, CountdownFinishedAction(adapter, product, skuTag, holder))
    }
}
