package com.quarolia.truetimecamera.network.entity

import androidx.annotation.Keep

/**
 * description : 团队和用户信息
 */
@Keep
data class TeamUserInfo(
    var loginToken: String? = null,
    var teamInfo: TeamInfo? = null,
    var userInfo: UserInfo? = null
)
