package com.tools.pay.entity

/**
 * The pay server's user of this device: a guest, or the phone account the device is bound to
 * (paymentThirdPlatformUserId set). createTime is "yyyy-MM-dd'T'HH:mm:ss.SSS+hh:mm".
 */
data class User(
    val id: String,
    val bizId: String?,
    val name: String?,
    val nickName: String?,
    val avatar: String?,
    val isVip: Boolean,
    val isForeverVip: Boolean,
    val vipExpireTimeTimestamp: Long,
    val expireTime: String?,
    val paymentThirdPlatformUserId: String?,
    val openId: String?,
    val phoneNum: String?,
    val createTime: String?,
) {
    /** Set by the client (PayUserManager.checkNewUser), not sent by the server. */
    var newUser: Boolean = false
}
