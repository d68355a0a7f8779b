/*
 * Suspend block that sends the team name to the updateTeam API as a one-entry map under the key
 * name; the scope argument is unused.
 */
package invite

import com.quarolia.truetimecamera.team.invite.InviteViewModel
import com.product.base.network.BaseResponse
import kotlinx.coroutines.CoroutineScope

class SubmitNameCoroutine(val viewModel: InviteViewModel, val name: String) : suspend (CoroutineScope) -> BaseResponse<Any> {
    override suspend fun invoke(p1: CoroutineScope): BaseResponse<Any> = viewModel.api.updateTeam(mutableMapOf("name" to name))
}
