/*
 * Logs the synced pay user into the team server with a Huawei or mobile request; success saves the
 * session and publishes the user to userState.
 */
package app.belnotor.handlers

import app.pay.subscribe.SubscribePricing
import app.team.TeamSession
import app.util5.ApiResult
import com.product.base.network.BaseResponse
import com.quarolia.truetimecamera.network.entity.TeamUserInfo
import com.quarolia.truetimecamera.network.request.LoginRequest
import com.quarolia.truetimecamera.network.request.ReleaseCredentials
import com.quarolia.truetimecamera.network.request.ReleaseHuaweiLoginRequest
import com.quarolia.truetimecamera.network.request.ReleaseMobileLoginRequest

internal suspend fun AccountViewModel.loginCoroutine(isHuawei: Boolean) {
    // Without a synced pay user, login ends silently and changes no state.
    val user = SubscribePricing.instance.syncUser(null) ?: return
    // A null id, name or avatar is sent as an empty string.
    val credentials = ReleaseCredentials(
        user.paymentThirdPlatformUserId.orEmpty(),
        user.nickName.orEmpty(),
        user.avatar.orEmpty(),
    )
    val params: LoginRequest = if (isHuawei)
        ReleaseHuaweiLoginRequest(credentials)
    else
        ReleaseMobileLoginRequest(credentials)
    val response = serviceLazy.value.login(params) as BaseResponse<*>
    // A failed response publishes nothing.
    if (response.isSuccess) {
        TeamSession.handleLogin(response.result as TeamUserInfo, isHuawei)
        userState.value = ApiResult.Success(response.result)
    }
}
