/*
 * Runs the request and throws if the response is unsuccessful or required data is null. Otherwise
 * it emits the result as Success.
 */
package app.util5

import com.product.base.network.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<ApiResult<*>>.emitResponse(request: suspend (FlowCollector<ApiResult<*>>) -> BaseResponse<*>, requireData: Boolean) {
    val result = request(this)
    // The message lambda throws RequestException with the response code instead of returning a
    // message.
    check(result.isSuccess) { throw RequestException(result.code.toString()) }
    if (requireData && result.result == null) throw NullDataException()
    emit(ApiResult.Success(result.result))
}
