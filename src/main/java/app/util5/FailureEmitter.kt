/*
 * Emits a Failure holding the throwable after mapException converts it.
 */
package app.util5

import app.util3.PayUtils2.mapException
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<ApiResult<Nothing>>.emitFailure(e: Throwable) {
    emit(ApiResult.Failure(e.mapException()))
}
