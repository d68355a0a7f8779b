/*
 * Writes a join response into the view model's joinState: success carries the team code, failure
 * carries the error, and any other result changes nothing.
 */
package app.photo

import app.util5.ApiResult
import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel

internal class SetTeamCodeLambda(private val viewModel: TeamManagerViewModel, private val teamCode: String) : Function1<ApiResult<*>, Unit> {

    override fun invoke(response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> viewModel.joinState.value = ApiResult.Success(teamCode)
            is ApiResult.Failure -> viewModel.joinState.value = ApiResult.Failure(response.error)
            else -> {}
        }
    }
}
