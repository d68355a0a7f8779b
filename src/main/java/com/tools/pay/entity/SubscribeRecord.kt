package com.tools.pay.entity

/**
 * One row of the subscription record list, as the server formats it for display.
 */
data class SubscribeRecord(
    val vipStartTimeStr: String?,
    val vipEndTimeStr: String?,
    val appName: String?,
    val channelStr: String?,
    val payTimeStr: String?,
    val transactionId: String?,
)
