/*
 * Writes the given price string into a ProductViewHolder's price label view.
 */
package com.base.subscribe.module.product.adapter

class ProductPriceLabelSetter(private val holder: ProductAdapter.ProductViewHolder): (String) -> Unit {
    override fun invoke(showPrice: String) {
        holder.viewBinding.tvPriceLabel.text = "$showPrice"
    }
}
