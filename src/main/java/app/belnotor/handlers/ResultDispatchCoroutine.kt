/*
 * Passes a result unchanged to the callback, without suspending.
 */
package app.belnotor.handlers

import app.util5.ApiResult

internal fun resultDispatchCoroutine(
    state: ApiResult<*>,
    onResult: (ApiResult<*>) -> Unit,
) {
    onResult(state)
}
