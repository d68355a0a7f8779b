/*
 * Joins the sku name, the given price and the sku type with no separators, and passes the result
 * to the callback if one is set.
 */
package app.model

import com.tools.pay.entity.Sku

class SkuLabelBuilder(private val sku: Sku?, private val callback: ((String) -> Unit)?) : (String) -> Unit {
    override fun invoke(price: String) {
        val result = with(StringBuilder()) {
            // With a null sku, the name and the type each append the text "null".
            append(sku?.name)
            append(price)
            append(sku?.skuType)
            toString()
        }
        callback?.invoke(result)
    }
}
