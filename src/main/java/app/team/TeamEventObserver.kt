/*
 * Callable that forwards every ApiResult except Initial into the view model's scope value.
 */
package app.team

import app.util5.ApiResult
import com.quarolia.truetimecamera.team.PhotoViewModel

class TeamEventObserver(private val viewModel: PhotoViewModel) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        if (result !is ApiResult.Initial) {
            viewModel.scope.value = result
        }
    }
}
