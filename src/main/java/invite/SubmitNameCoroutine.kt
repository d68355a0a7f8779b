package invite

import com.quarolia.truetimecamera.team.invite.InviteViewModel
import kotlinx.coroutines.CoroutineScope

class SubmitNameCoroutine(val viewModel: InviteViewModel, val name: String) : suspend (CoroutineScope) -> Any? {
    /**
     * The map sent to updateTeam holds only the name key.
     */
    override suspend fun invoke(p1: CoroutineScope): Any? = viewModel.api.updateTeam(mutableMapOf("name" to name))
}
