/*
 * Shared no-op callback for places that require a VoidCallback but need no action.
 */
package app.inject

typealias VoidCallback = () -> Unit

object EmptyLambda: VoidCallback {

    override fun invoke() {
    }
}
