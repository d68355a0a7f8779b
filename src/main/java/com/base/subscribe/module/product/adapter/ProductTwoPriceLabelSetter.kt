/*
 * Writes the given price string into a ProductTwoViewHolder's price label view.
 */
package com.base.subscribe.module.product.adapter

class ProductTwoPriceLabelSetter(private val holder: ProductAdapter.ProductTwoViewHolder): (String) -> Unit {
    override fun invoke(showPrice: String) {
        holder.viewBinding.tvPriceLabel.text = "$showPrice"
    }
}
