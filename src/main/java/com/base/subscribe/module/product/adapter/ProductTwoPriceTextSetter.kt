/*
 * Writes the given price string into a ProductTwoViewHolder's price text view.
 */
package com.base.subscribe.module.product.adapter

class ProductTwoPriceTextSetter(private val holder: ProductAdapter.ProductTwoViewHolder): (String) -> Unit {
    override fun invoke(showPrice: String) {
        holder.viewBinding.tvPrice.text = showPrice
    }
}
