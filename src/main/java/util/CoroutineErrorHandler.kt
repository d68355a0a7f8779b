package util

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Hands a coroutine's uncaught failure to [onError]; with none, the failure is dropped. */
class CoroutineErrorHandler(private val onError: ((Throwable) -> Unit)?) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onError?.invoke(exception)
    }
}
