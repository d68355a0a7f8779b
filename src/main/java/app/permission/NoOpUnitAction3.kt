/*
 * Stateless no-op Function0, usable wherever an empty action is required.
 */
package app.permission

object NoOpUnitAction3 : Function0<Unit> {
    override fun invoke() {
        return Unit
    }
}
