/*
 * Writes the given price string into a ProductViewHolder's price text view.
 */
package com.base.subscribe.module.product.adapter

class ProductPriceTextSetter(private val holder: ProductAdapter.ProductViewHolder): (String) -> Unit {
    override fun invoke(showPrice: String) {
        holder.viewBinding.tvPrice.text = showPrice
    }
}
