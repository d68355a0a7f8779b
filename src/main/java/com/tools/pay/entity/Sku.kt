package com.tools.pay.entity

/**
 * A product. Prices are in fen (1/100 yuan). skuType: 1 one-off, 2 subscription, 3 consumable.
 * external is a JSON text of display extras (maxMembers, showPrice, isDisplayTrialDays...).
 */
data class Sku(
    val id: String,
    val skuType: Int,
    val days: Int,
    val payChannel: Int,
    val name: String?,
    val thirdSkuId: String?,
    var showPrice: Long,
    var subscribePrice: Long,
    val originalPrice: Long,
    val customBusinessType: Int,
    val onTrial: Int,
    val trialDays: Int,
    val external: String?,
) {
    val detail: String? = null

    /** The platform's own product (e.g. Huawei's ProductInfo), once loaded. */
    var thirdSku: Any? = null

    val isOnTrial: Boolean
        get() = onTrial == 1
}
