/*
 * Joins a team by code, then reloads the user info into TeamSession; each failed step throws
 * RequestException.
 */
package app.belnotor.handlers

import app.team.TeamSession
import app.util5.RequestException
import com.product.base.network.BaseResponse
import com.quarolia.truetimecamera.network.entity.TeamUserInfo
import com.quarolia.truetimecamera.network.request.JoinTeamRequest

internal suspend fun AccountViewModel.joinTeamCoroutine(code: String): BaseResponse<Any?> {
    val response = serviceLazy.value.joinTeam(JoinTeamRequest(code))
    // The server's error code becomes the message.
    if (!response.isSuccess) throw RequestException(response.code.toString())
    val userResponse = serviceLazy.value.getUserInfo() as BaseResponse<*>
    // The join already succeeded here; only the reload failed.
    if (!userResponse.isSuccess) throw RequestException("81")
    TeamSession.saveTeamInfo(userResponse.result as TeamUserInfo)
    return response
}
