/*
 * Coroutine context element that forwards every uncaught coroutine exception to the onFailure
 * callback held in LambdaRefs; if onFailure is null, the exception is dropped.
 */
package app.model

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(private val handler: LambdaRefs) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        handler.onFailure?.invoke(exception)
    }
}
