/*
 * Stores the given result in the view model's shareInfoState through an unchecked cast; input that
 * is not an ApiResult throws ClassCastException.
 */
package invite

import com.quarolia.truetimecamera.team.invite.InviteViewModel
import app.util5.ApiResult
import com.quarolia.truetimecamera.network.entity.ShareInfo

class SetInviteStateLambda (val viewModel: InviteViewModel) :
    (Any) -> Unit {
    override fun invoke(p1: Any) = viewModel.run { shareInfoState.value = p1 as ApiResult<ShareInfo> }
}
