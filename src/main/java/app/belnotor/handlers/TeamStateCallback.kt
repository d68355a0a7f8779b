/*
 * Stores each SKU query result, success or failure, as it is in teamState.
 */
package app.belnotor.handlers

import app.util5.ApiResult

internal class TeamStateCallback(
    private val owner: AccountViewModel,
) : (ApiResult<Any?>) -> Unit {
    override fun invoke(state: ApiResult<Any?>) {
        owner.teamState.value = state
    }
}
