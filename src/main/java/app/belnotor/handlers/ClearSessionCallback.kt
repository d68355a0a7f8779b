/*
 * Handles the logout response: the local team session is cleared only when the request succeeds.
 */
package app.belnotor.handlers

import app.team.TeamSession
import app.util5.ApiResult
import app.util5.LogoutException

internal class ClearSessionCallback(
    private val owner: AccountViewModel,
) : (ApiResult<Any?>) -> Unit {
    override fun invoke(state: ApiResult<Any?>) {
        if (state is ApiResult.Success) {
            TeamSession.logout()
        }
        // This runs on failure too, so observers always see a logout.
        owner.userState.value = ApiResult.Failure<Nothing>(LogoutException())
    }
}
