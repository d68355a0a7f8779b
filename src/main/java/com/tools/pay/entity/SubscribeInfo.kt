package com.tools.pay.entity

/**
 * An auto-renewing subscription. nextTime is epoch ms, amount in fen; renewalStatus 1 means
 * renewal is on.
 */
data class SubscribeInfo(
    val payChannel: Int? = null,
    val agreementId: String? = null,
    val nextTime: Long? = null,
    val amount: Long? = null,
    val renewalStatus: Int? = null,
) {
    val isRenewal: Boolean
        get() = renewalStatus == 1
}
