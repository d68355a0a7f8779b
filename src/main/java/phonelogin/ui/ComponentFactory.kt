/*
 * Supplies a new SessionState instance on each invocation, typed as Any.
 */
package phonelogin.ui

object ComponentFactory : () -> Any {
    override fun invoke(): Any = SessionState()
}
