/*
 * Writes a leave response into the view model's leaveState: success carries the team name, failure
 * carries the error, and any other result changes nothing.
 */
package app.photo

import app.util5.ApiResult
import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel

internal class SetTeamNameLambda(private val viewModel: TeamManagerViewModel, private val teamName: String) : Function1<ApiResult<*>, Unit> {

    override fun invoke(response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> viewModel.leaveState.value = ApiResult.Success(teamName)
            is ApiResult.Failure -> viewModel.leaveState.value = ApiResult.Failure(response.error)
            else -> {}
        }
    }
}
