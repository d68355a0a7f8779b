/*
 * Stores each received price in the shared ref, overwriting any earlier value.
 */
package app.model

import kotlin.jvm.internal.Ref

class PriceSetter(private val priceRef: Ref.ObjectRef<String>) : Function1<String, Unit> {
    override fun invoke(price: String) {
        priceRef.element = price
    }
}
