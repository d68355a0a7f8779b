/*
 * Builds a pipeline from the block, run in this scope, and a countdown of timeoutMs. It adds
 * onTimeout and a finally handler, then collects the result, handing each emitted Int to onEvent.
 */
package phonelogin.ui

import kotlinx.coroutines.CoroutineScope
import l9.b0_2
import l9.m_2
import l9.n_2
import l9.p_2

internal suspend fun CoroutineScope.runLoginFlow(
    timeoutMs: Int,
    block: (CoroutineScope) -> Any,
    onTimeout: () -> Any,
    onEvent: (Int) -> Unit
) {
    n_2(
        ActionCoroutine(block, this, null),
        b0_2(CountdownFlow(timeoutMs, null))
    ).let {
        m_2(
            it,
            ErrorHandlerLambda(null, onTimeout)
        )
    }.let {
        p_2(it, FinallyHandler(null))
    }.a(CallbackFlowCollector(onEvent))
}
