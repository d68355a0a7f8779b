package app.photo

import com.product.base.network.BaseResponse
import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel

/**
 * Runs the repository's logout and returns its response.
 */
suspend fun loadTeamInfo(model: TeamManagerViewModel): BaseResponse<*> {
    return model.repository.logout()
}
