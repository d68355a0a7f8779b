/*
 * Writes a remove response into the view model's removeState: success carries the team id, failure
 * carries the error, and any other result changes nothing.
 */
package app.photo

import app.util5.ApiResult
import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel

internal class SetTeamIdLambda(private val viewModel: TeamManagerViewModel, private val teamId: Long) : Function1<ApiResult<*>, Unit> {

    override fun invoke(response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> viewModel.removeState.value = ApiResult.Success(teamId)
            is ApiResult.Failure -> viewModel.removeState.value = ApiResult.Failure(response.error)
            else -> {}
        }
    }
}
