package app.photo

import app.team.TeamSession
import app.util5.ApiResult
import app.util5.LogoutException
import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel

class TeamStateObserver(private val model: TeamManagerViewModel) : (ApiResult<*>) -> Unit {

    /**
     * The session is cleared only on success, but resultState always ends as a Failure holding
     * LogoutException().
     */
    override fun invoke(state: ApiResult<*>) {
        if (state is ApiResult.Success) {
            TeamSession.logout()
        }
        model.resultState.value = ApiResult.Failure(LogoutException())
    }
}
