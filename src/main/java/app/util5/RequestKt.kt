package app.util5

import app.util3.PayUtils2.mapException
import com.product.base.network.BaseResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
fun <T> flowWithRetry(block: suspend (FlowCollector<ApiResult<*>>) -> BaseResponse<T>, retries: Int = 0): Flow<ApiResult<T>> {
    var flow: Flow<ApiResult<*>> = flow { emitResponse(block, false) }
    if (retries > 0) {
        val count = retries.toLong()
        require(count > 0L) { "Expected positive amount of retries, but had $count" }
        flow = flow.retry(count)
    }
    return flow.catch { emitFailure(it) } as Flow<ApiResult<T>>
}

/**
 * A state flow that starts at ApiResult.Initial; what is written to it later is an ApiResult too.
 */
@Suppress("UNCHECKED_CAST")
fun <T> createStateFlow(): MutableStateFlow<T> =
    MutableStateFlow(ApiResult.Initial<Nothing>() as T)

fun <T> CoroutineScope.launchForResult(
    block: suspend CoroutineScope.() -> T?,
    callback: (ApiResult<T>) -> Unit
) {
    launch(Dispatchers.Main + CoroutineExceptionHandler { _, e -> callback(ApiResult.Failure(e.mapException())) }) {
        val result = block() ?: throw NullDataException()
        callback(ApiResult.Success(result))
    }
}

/**
 * Runs the request on the main dispatcher. A success hands its result to the callback; a response
 * that is not a success throws RequestException with its code, and any failure reaches the
 * callback as ApiResult.Failure of the mapped exception.
 */
@Suppress("UNCHECKED_CAST")
fun <T> CoroutineScope.launchForResponse(
    block: suspend CoroutineScope.() -> BaseResponse<T>,
    callback: (ApiResult<T>) -> Unit
) {
    launch(Dispatchers.Main + CoroutineExceptionHandler { _, e -> callback(ApiResult.Failure(e.mapException())) }) {
        val response = block()
        if (response.isSuccess) {
            callback(ApiResult.Success(response.result as T))
        } else {
            throw RequestException(response.code.toString())
        }
    }
}
