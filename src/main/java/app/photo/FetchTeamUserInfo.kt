/*
 * Leaves the team through the view model's repository, then reloads the user record and stores it
 * in TeamSession. The second request runs only after the quit has succeeded.
 */
package app.photo

import app.team.TeamSession
import app.util5.RequestException
import com.product.base.network.BaseResponse
import com.quarolia.truetimecamera.network.entity.TeamUserInfo
import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel

/**
 * 先调 quitTeam，成功后再拉取用户信息并保存；任一步失败抛出 [RequestException]。
 * 返回 quitTeam 的响应。
 */
internal suspend fun fetchTeamUserInfo(model: TeamManagerViewModel): BaseResponse<*> {
    val quit = model.repository.quitTeam()
    if (!quit.isSuccess) throw RequestException("88")

    val resp = model.repository.getUserInfo()
    if (!resp.isSuccess) throw RequestException("81")

    // The unchecked cast throws ClassCastException if the result is not a TeamUserInfo, and
    // nothing is saved in that case.
    TeamSession.saveTeamInfo(resp.result as TeamUserInfo)
    return quit
}
