/*
 * Holds the user record the subscription pages read; PaySdk.pay gets the nickName when it is not
 * empty, and the VIP and renewal flags describe the user's subscription state.
 */
package com.base.subscribe.bean

import androidx.annotation.Keep

/** The user as the subscription pages keep it (stored as JSON under "key_user_info"). */
@Keep
class UserInfo {
    var id: String = ""
    var bizId: String? = null
    var name: String? = null
    var nickName: String? = null
    var avatar: String? = null
    var isVip: Boolean = false
    var isForeverVip: Boolean = false
    var vipExpireTimeTimestamp: Long = 0L
    var paymentThirdPlatformUserId: String? = null
    var isRenewal: Boolean = false
    var openId: String? = null
    var phoneNum: String? = null

    /**
     * Prints only the id and the VIP and renewal state; names, avatar, openId, phone number and
     * the other ids are left out.
     */
    override fun toString(): String =
        "UserInfo(id=$id, isVip=$isVip, isForeverVip=$isForeverVip, vipExpireTimeTimestamp=$vipExpireTimeTimestamp, isRenewal=$isRenewal)"
}
