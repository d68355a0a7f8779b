package com.quarolia.truetimecamera.network.request

import androidx.annotation.Keep

/**
 * 手机号登陆的请求
 */
@Keep
data class ReleaseMobileLoginRequest(
    override val credentials: ReleaseCredentials,
) : LoginRequest("MOBILE", credentials)
