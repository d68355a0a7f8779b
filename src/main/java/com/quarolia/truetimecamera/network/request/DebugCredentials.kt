/*
 * Test login credentials whose openId and nickname both default to one fixed value.
 */
package com.quarolia.truetimecamera.network.request

import androidx.annotation.Keep

@Keep
data class DebugCredentials(
    val openId: String = "member3",
    val nickname: String = "member3"
)
