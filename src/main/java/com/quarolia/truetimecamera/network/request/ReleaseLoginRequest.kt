/*
 * Login request of type WECHAT whose credentials are one plain string.
 */
package com.quarolia.truetimecamera.network.request

import androidx.annotation.Keep

@Keep
data class ReleaseLoginRequest(override val credentials: String) :
    LoginRequest("WECHAT", credentials)
