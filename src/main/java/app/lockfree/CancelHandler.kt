/*
 * Cancellation handler that ignores the cause and passes its stored callback, parameter and
 * context to AppConfig.callOnCancel.
 */
package app.lockfree

import kotlin.coroutines.CoroutineContext

class CancelHandler(val callback: (Any?) -> Unit, val parameter: Any?, val context: CoroutineContext) : (Throwable) -> Unit {

  override fun invoke(cause: Throwable) {
    AppConfig.callOnCancel(callback, parameter, context)
  }



}
