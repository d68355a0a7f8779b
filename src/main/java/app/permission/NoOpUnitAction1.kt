/*
 * Zero-argument function object that does nothing and returns Unit.
 */
package app.permission

object NoOpUnitAction1 : Function0<Unit> {
    override fun invoke() {
        return Unit
    }
}
