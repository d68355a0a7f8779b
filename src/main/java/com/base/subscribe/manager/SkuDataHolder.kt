package com.base.subscribe.manager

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
}
