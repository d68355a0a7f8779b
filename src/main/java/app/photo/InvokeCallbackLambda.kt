/*
 * Passes the ApiResult to the callback unchanged, on the calling thread.
 */
package app.photo

import app.util5.ApiResult

/**
 * 把收到的结果交给回调。
 */
internal fun invokeCallbackLambda(value: ApiResult<Unit>, callback: (ApiResult<Unit>) -> Unit) {
    callback(value)
}
