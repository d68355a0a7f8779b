/*
 * Maps an API result onto the view model's inviteState: success publishes the captured value in
 * place of the response payload, failure keeps only its error, and any other input leaves the
 * state unchanged.
 */
package invite

import com.quarolia.truetimecamera.team.invite.InviteViewModel
import app.util5.ApiResult

class PostInviteStateLambda (val viewModel: InviteViewModel, val value: String) :
    (Any) -> Unit {
    override fun invoke(p1: Any) {
        viewModel.run {
            when (p1) {
                is ApiResult.Success<*> -> { inviteState.value = ApiResult.Success(value) }
                is ApiResult.Failure<*> -> { inviteState.value = ApiResult.Failure(error = p1.error) }
            }
        }
    }
}
