package com.base.subscribe.bean

import com.common.pay.R
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku

/**
 * One product of a product page: the same offer as sold through each pay channel. [sku] is the
 * product shown; [getPaySku] gives the SKU to pay with on a channel.
 */
class ProductEntity {
    lateinit var sku: Sku
    var external: SkuExternal? = null
    var isCurrentSelected = false
    var isXhDefaultSelected = false

    private val paySkus = LinkedHashMap<Int, Sku>()

    fun getPaySku(payChannel: Int): Sku? = paySkus[payChannel]

    fun putPaySku(payChannel: Int, sku: Sku) {
        paySkus[payChannel] = sku
    }

    /** The channels this product can be paid with, in the order they were added. */
    fun supportPayChannel(): List<Int> = paySkus.keys.toList()

    /** skuType 2: an auto-renewing subscription. */
    fun isSubProduct(): Boolean = sku.skuType == 2

    /** skuType 3: a consumable, which makes no one VIP. */
    fun isConsumeProduct(): Boolean = sku.skuType == 3

    /** A one-off purchase of the "forever" business type (4). */
    fun isForeverVip(): Boolean = sku.skuType == 1 && sku.customBusinessType == 4

    /** Alipay is preselected when the product can be paid with it. */
    fun isDefaultSelectedZhiFuBaoPay(): Boolean = paySkus.containsKey(PaySdk.PAY_CHANNEL_ALI)

    fun isDefaultSelectedWxPay(): Boolean = !isDefaultSelectedZhiFuBaoPay() && paySkus.containsKey(PaySdk.PAY_CHANNEL_WX)

    /** The period one renewal buys ("月", "年", "3个月"...), by the business type. */
    val renewalPeriod: String
        get() {
            val context = PaySdk.context
            return when (sku.customBusinessType) {
                0, 122 -> context.getString(R.string.mzsyxj_pay_v_s_u_y)
                1 -> context.getString(R.string.mzsyxj_pay_v_s_u_m_h, "3")
                2, 121 -> context.getString(R.string.mzsyxj_pay_v_s_u_m)
                3 -> context.getString(R.string.mzsyxj_pay_v_s_u_d)
                5, 120 -> context.getString(R.string.mzsyxj_pay_v_s_u_w)
                else -> context.getString(R.string.mzsyxj_pay_v_s_u_f)
            }
        }

    /** The product as actually paid: the SKU of [payType] alone (this product's SKU if none). */
    fun createRealPayProductEntity(payType: Int): ProductEntity {
        val paySku = getPaySku(payType) ?: sku
        return ProductEntity().also {
            it.sku = paySku
            it.external = external
            it.isCurrentSelected = isCurrentSelected
            it.isXhDefaultSelected = isXhDefaultSelected
            it.putPaySku(paySku.payChannel, paySku)
        }
    }

    override fun toString(): String = "ProductEntity(sku=${sku.id}, channels=${paySkus.keys})"
}
