package com.quarolia.truetimecamera.network.entity

import androidx.annotation.Keep

@Keep
data class Member(
    var avatar: String? = null,
    var id: Long? = null,
    var teamNickname: String? = null
)
