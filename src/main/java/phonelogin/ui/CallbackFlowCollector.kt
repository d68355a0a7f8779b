/*
 * Forwards each emitted flow value to the callback, cast to Number and truncated to Int.
 */
package phonelogin.ui

import kotlinx.coroutines.flow.FlowCollector

internal class CallbackFlowCollector(private val onEvent: (Int) -> Unit) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val code = (value as Number).toInt()
        onEvent(code)
    }
}
