/*
 * Stateless singleton String callback that discards every value it receives.
 */
package app.model

object NoOpStringFunction : Function1<String, Unit> {
    override fun invoke(event: String) {
        // Do nothing
    }
}
