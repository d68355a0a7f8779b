package com.base.subscribe.manager

import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku

/**
 * The products loaded ahead for each product page ("page1", "page2", ...), kept for the run so a
 * page can show them without waiting for the pay server.
 */
object SkuDataHolder {
    private val localData = HashMap<String, List<Sku>>()

    /** Whether a product whose external display data is empty may still be shown. */
    var allowExternalEmpty = false
        private set

    fun setAllowExternalEmpty(allow: Boolean) {
        allowExternalEmpty = allow
    }

    fun saveLocalDataList(page: String, skus: List<Sku>) {
        synchronized(localData) { localData[page] = skus }
    }

    fun getLocalDataList(page: String): List<Sku>? = synchronized(localData) { localData[page] }

    fun isLocalMultiHadData(page: String): Boolean = !getLocalDataList(page).isNullOrEmpty()

    fun clear() {
        synchronized(localData) { localData.clear() }
    }

    fun getMultiProductList(page: String): List<Sku>? = getLocalDataList(page)

    /** A Huawei or Honor product whose own product data has not been loaded. */
    fun isThirdSkuNull(sku: Sku): Boolean =
        (sku.payChannel == PaySdk.PAY_CHANNEL_HUAWEI || sku.payChannel == PaySdk.PAY_CHANNEL_HONOR) && sku.thirdSku == null

    /**
     * Turns the SKUs of a page into its products: the SKUs of one offer (same name, type, business
     * type and price) on the page's channels make one product, in the order the server gave them.
     * SKUs of other channels, those [filter] rejects and, with [removeCountdownProduct], countdown
     * products whose time ran out are left out. The first product marked selected stays selected; [isSinglePage] keeps only the first.
     */
    fun mergeSkuList(
        page: String,
        isSinglePage: Boolean,
        skus: List<Sku>,
        config: PayChanelConfig,
        removeCountdownProduct: Boolean = true,
        filter: (Sku) -> Boolean = { true },
    ): List<ProductEntity> {
        val products = LinkedHashMap<String, ProductEntity>()
        for (sku in skus) {
            if (sku.payChannel !in config.supportPayChanelList || !filter(sku)) continue
            val external = SkuExternal.parse(sku.external)
            if (removeCountdownProduct && external != null && !external.isNotTimerSku &&
                ProductDownTimeManager.isTimeEnd("${page}_${sku.id}", external.interval)
            ) continue
            val key = "${sku.name}|${sku.skuType}|${sku.customBusinessType}|${sku.showPrice}|${sku.subscribePrice}"
            val product = products.getOrPut(key) {
                ProductEntity().apply {
                    this.sku = sku
                    this.external = external
                }
            }
            if (product.getPaySku(sku.payChannel) == null) product.putPaySku(sku.payChannel, sku)
        }
        val list = products.values.toList()
        return if (isSinglePage) list.take(1) else list
    }

    /** The single-product page's product: the first offer of [skus], on every channel they sell on. */
    fun findSingleSku(page: String, skus: List<Sku>): ProductEntity? =
        mergeSkuList(page, true, skus, PayChanelConfig(skus.map { it.payChannel }.distinct())).firstOrNull()

    /**
     * The product of [page] the retention dialog offers: the first of the products loaded ahead
     * for the page on the channels of [config]; null when none are loaded. The products the pages
     * load themselves are kept in the same place, so [useLocalData] makes no difference here.
     */
    suspend fun suspendGetXhDefaultProductEntity(
        page: String,
        config: PayChanelConfig,
        useLocalData: Boolean,
    ): ProductEntity? {
        val skus = getLocalDataList(page) ?: return null
        val products = mergeSkuList(page, false, skus, config)
        return (products.firstOrNull { it.isCurrentSelected } ?: products.firstOrNull())?.also {
            it.isCurrentSelected = true
            it.isXhDefaultSelected = true
        }
    }
}
