package com.base.subscribe

import android.app.Activity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.platform.huaweiShowPrice
import com.tools.pay.platform.huaweiSubPrice
import com.tools.pay.platform.loginHuawei
import com.tools.pay.utils.PayUtils
import coroutine.AppScope
import java.math.BigDecimal
import kotlinx.coroutines.launch

/** The subscription library's access to the pay SDK: product preloads, prices, test VIP, Huawei login. */
object PaySdkManager {
    /** The product configuration ids of the single-product and multi-product pages. */
    const val PAGE_SINGLE = "single_page"
    const val PAGE_MULTIPLE = "multiple_page"

    fun isSupportHuaweiPay(): Boolean = PayUtils.isSupportHuaweiPay()

    fun isSupportHonorPay(): Boolean = PayUtils.isSupportHonorPay()

    /** Huawei and Honor products carry prices of the platform's own, which must be queried too. */
    fun isNeedQueryThirdSku(payChannels: List<Int>): Boolean =
        payChannels.any { it == PaySdk.PAY_CHANNEL_HUAWEI || it == PaySdk.PAY_CHANNEL_HONOR }

    /**
     * Loads the products of a page for the given pay channels and keeps them for the page
     * (SkuDataHolder). Returns them; an empty list when the server has none.
     */
    suspend fun perLoadProduct(page: String, payChannels: List<Int>): List<Sku> {
        val skus = PaySdk.querySkus(page, autoQueryThirdSku = isNeedQueryThirdSku(payChannels))
            .filter { it.payChannel in payChannels }
        if (skus.isNotEmpty()) {
            SkuDataHolder.saveLocalDataList(page, skus)
        }
        return skus
    }

    /** Forgets the products loaded ahead. */
    fun clearAllLocalData() {
        SkuDataHolder.clear()
    }

    suspend fun querySubscribeInfo(): SubscribeInfo? = UserManager.queryRenewalStatus()

    /** Clears the test VIP of the About page, then runs [onEnd]. */
    fun clearTestVip(onEnd: () -> Unit) {
        AppScope.scope.launch {
            PaySdk.clearVip()
            onEnd()
        }
    }

    /** Logs in with the HUAWEI ID without checking HMS Core first. */
    fun forceLoginHuaWeiWithoutCheckEnv(activity: Activity, listener: LoginListener?) {
        PaySdk.loginHuawei(activity, listener)
    }

    /** The SKU's own countdown key (ProductDownTimeManager); null without a SKU. */
    fun getSkuTag(sku: Sku?, callback: (String?) -> Unit) {
        callback(sku?.id)
    }

    /** The countdown key of the SKU on a page (as SkuDataHolder keeps it: page_id). */
    fun getTimerTag(sku: Sku, page: String, callback: (String) -> Unit) {
        callback("${page}_${sku.id}")
    }

    /** The price shown for the product, in yuan ("19.9"). */
    fun getShowPrice(sku: Sku?, callback: (String?) -> Unit) {
        callback(sku?.let { yuan(if (it.payChannel == PaySdk.PAY_CHANNEL_HUAWEI) it.huaweiShowPrice() else it.showPrice) })
    }

    /** The price each renewal charges, in yuan. */
    fun getAutoSubPrice(sku: Sku?, callback: (String?) -> Unit) {
        callback(sku?.let { yuan(if (it.payChannel == PaySdk.PAY_CHANNEL_HUAWEI) it.huaweiSubPrice() else it.subscribePrice) })
    }

    /** The price before any offer, in yuan. */
    fun getOriginalPrice(sku: Sku?, callback: (String?) -> Unit) {
        callback(sku?.let { yuan(it.originalPrice) })
    }

    private fun yuan(fen: Long): String =
        BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString()
}
