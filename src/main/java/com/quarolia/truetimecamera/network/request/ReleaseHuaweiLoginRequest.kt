/*
 * Login request of type HUAWEI whose credentials are narrowed to ReleaseCredentials.
 */
package com.quarolia.truetimecamera.network.request

import androidx.annotation.Keep

@Keep
data class ReleaseHuaweiLoginRequest(override val credentials: ReleaseCredentials) :
    LoginRequest("HUAWEI", credentials)
