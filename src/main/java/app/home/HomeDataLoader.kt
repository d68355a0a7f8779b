package app.home

import app.network.TeamApi
import com.product.base.network.BaseResponse
import com.quarolia.truetimecamera.network.entity.TeamUserInfo
import com.quarolia.truetimecamera.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend task that returns the user information loaded through the view model's [TeamApi].
 */
class HomeDataLoader(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> BaseResponse<TeamUserInfo> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<TeamUserInfo> {
        // The TeamApi is read from the view model's settings each time the task runs.
        val teamApi: TeamApi = viewModel.settings
        return teamApi.getUserInfo()
    }
}
