/*
 * Login credentials where openId and nickname are required and avatar may be omitted.
 */
package com.quarolia.truetimecamera.network.request

import androidx.annotation.Keep

@Keep
data class ReleaseCredentials(
    val openId: String,
    val nickname: String,
    val avatar: String = ""
)
