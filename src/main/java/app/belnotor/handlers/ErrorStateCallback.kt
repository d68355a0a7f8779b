/*
 * Forwards each package config result, success or failure, unchanged into the view model's
 * loginState.
 */
package app.belnotor.handlers

import app.util5.ApiResult

internal class ErrorStateCallback(
    private val owner: AccountViewModel,
) : (ApiResult<Any?>) -> Unit {
    override fun invoke(state: ApiResult<Any?>) {
        owner.loginState.value = state
    }
}
