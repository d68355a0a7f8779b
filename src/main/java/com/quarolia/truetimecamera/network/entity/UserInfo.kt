package com.quarolia.truetimecamera.network.entity

import androidx.annotation.Keep

/**
 * description : 用户信息
 */
@Keep
data class UserInfo(
    var avatar: String? = null,
    var id: Long? = null,
    var nickname: String? = null,
    var teamNickname: String? = null,
    var vipExpireTime: Long? = null,
    var vipStatus: Int? = null,

    /**
     * 个人的VIP到期时间，如果没有就是0
     */
    var userVipExpireTime: Long = 0,

    /**
     * 企业会员的到期时间，如果没有就是0
     */
    var teamVipExpireTime: Long = 0,
)
