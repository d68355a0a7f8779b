/*
 * Wraps the view model's getShareInfo call as a suspend block that takes a CoroutineScope; the
 * scope argument is never used.
 */
package invite

import com.quarolia.truetimecamera.team.invite.InviteViewModel
import com.product.base.network.BaseResponse
import com.quarolia.truetimecamera.network.entity.ShareInfo
import kotlinx.coroutines.CoroutineScope

class LoadInviteCoroutine(val viewModel: InviteViewModel) : suspend (CoroutineScope) -> BaseResponse<ShareInfo> {
    /**
     * Coroutine body that returns the getShareInfo response.
     */
    override suspend fun invoke(p1: CoroutineScope): BaseResponse<ShareInfo> = viewModel.api.getShareInfo()
}
