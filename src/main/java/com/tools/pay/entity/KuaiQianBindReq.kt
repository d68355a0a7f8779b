package com.tools.pay.entity

/**
 * The bank card form's answer, parsed from its JSON.
 */
data class KuaiQianBindReq(
    val bankId: String?,
    val cardHolderName: String?,
    val cardHolderId: String?,
    val phoneNo: String?,
    val cardType: String?,
)
