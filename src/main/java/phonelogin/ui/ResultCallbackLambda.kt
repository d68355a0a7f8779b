/*
 * Coroutine block that runs the holder's chainCoroutine in the given context, then, back in the
 * caller's context, passes any non-null result to secondaryHandler; a null result or a null
 * handler means nothing runs.
 */
package phonelogin.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Runs [chainCoroutine] in [context] and hands a non-null result to the holder's handler. */
class ResultCallbackLambda : suspend (CoroutineScope) -> Unit {
    private val context: CoroutineContext
    private val listener: LoginUiHolder
    constructor(context: CoroutineContext, listener: LoginUiHolder) {
        this.context = context
        this.listener = listener
    }
    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(context) { listener.chainCoroutine() }
        val secondaryHandler = result
        if (secondaryHandler != null) {
            listener.secondaryHandler?.invoke(secondaryHandler)
        }
    }
}
