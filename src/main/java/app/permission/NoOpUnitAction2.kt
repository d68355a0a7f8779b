/*
 * Shared empty callback; calling it has no effect and returns Unit.
 */
package app.permission

object NoOpUnitAction2 : Function0<Unit> {
    override fun invoke() {
        return Unit
    }
}
