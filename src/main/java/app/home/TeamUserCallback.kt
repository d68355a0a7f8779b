/*
 * Handles a TeamUserInfo API result: a success is saved to TeamSession first, then every result's
 * data goes to the callback.
 */
package app.home

import app.team.TeamSession
import app.util5.ApiResult
import com.quarolia.truetimecamera.network.entity.TeamUserInfo

class TeamUserCallback(private val callback: (TeamUserInfo?) -> Unit) : Function1<ApiResult<TeamUserInfo>, Unit> {
    override fun invoke(result: ApiResult<TeamUserInfo>) {
        if (result is ApiResult.Success) {
            TeamSession.saveTeamInfo(result.data)
        }
        callback.invoke(result.data)
    }
}
