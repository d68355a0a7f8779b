package com.quarolia.truetimecamera.network.entity

import androidx.annotation.Keep

/**
 * Team owner record, like Member but also carrying a plain nickname.
 */
@Keep
data class Owner(
    var avatar: String? = null,
    var id: Long? = null,
    var nickname: String? = null,
    var teamNickname: String? = null
)
