/*
 * Runs when a product's countdown ends. If the expired product is the selected one, its timer is
 * dropped, the selection is reset to index 0 and the selection callback fires. Otherwise
 * mSelectPos is set to the selected product's current index in the list.
 */
package com.base.subscribe.module.product.adapter

import app.model.LogUtil
import com.base.subscribe.bean.ProductEntity

class CountdownFinishedAction(
    private val adapter: ProductAdapter,
    private val product: ProductEntity,
    private val skuTag: String,
    private val holder: ProductAdapter.ProductTwoViewHolder
): () -> Unit {
    override fun invoke() {
        // Products are matched by sku id, not by object identity.
        if (product.sku.id == adapter.mSelectProduct?.sku?.id) {
            adapter.mTimerMap.remove(skuTag)
            val products = adapter.products
            if (products.isNotEmpty()) {
                // 选中第一项
                adapter.mSelectPos = 0
                adapter.mSelectProduct?.let {
                    LogUtil.debug("ProductAdapter", "倒计时结束后选中 ${it.sku.name}")
                    adapter.onSelectProductCallback?.invoke(it, adapter.mSelectPos, holder)
                }
            }
        } else {
            // indexOf uses equals and gives -1 when the selected product is null or absent; in
            // that case mSelectPos keeps its old value.
            val indexOf = adapter.products.indexOf(adapter.mSelectProduct)
            if (indexOf != -1) {
                adapter.mSelectPos = indexOf
            }
        }
    }
}
