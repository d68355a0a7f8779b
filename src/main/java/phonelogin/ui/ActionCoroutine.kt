/*
 * Wraps a scope action as a FlowCollector block that emits nothing and only runs the action on the
 * given scope.
 */
package phonelogin.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal fun runActionCoroutine(action: CoroutineScope.() -> Unit, scope: CoroutineScope): suspend FlowCollector<Any?>.() -> Unit = {
    scope.action()
}
