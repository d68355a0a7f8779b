package invite

import com.quarolia.truetimecamera.team.invite.InviteViewModel
import kotlinx.coroutines.CoroutineScope

class LoadInviteCoroutine(val viewModel: InviteViewModel) : suspend (CoroutineScope) -> Any? {
    /**
     * Coroutine body that returns the getShareInfo result untyped, for the caller to cast.
     */
    override suspend fun invoke(p1: CoroutineScope): Any? = viewModel.api.getShareInfo()
}
