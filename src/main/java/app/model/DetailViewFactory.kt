/*
 * Creates a ProductDetailView on demand and returns null if requireContext or construction throws,
 * as with a detached fragment.
 */
package app.model

import app.host.HostFragment

class DetailViewFactory(private val fragment: HostFragment) : Function0<ProductDetailView?> {
    override fun invoke(): ProductDetailView? {
        return try {
            ProductDetailView(fragment.requireContext())
        } catch (e: Exception) {
            null
        }
    }
}
