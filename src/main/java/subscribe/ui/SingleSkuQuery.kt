/*
 * Queries the single-product page SKUs, picks that page's product through SkuDataHolder, stores it
 * on the fragment and returns it. A null or empty list returns null and leaves fragment.product
 * untouched.
 */
package subscribe.ui

import app.model.LogUtil
import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.PaySdk

/**
 * 查询单品页商品，找到后保存到 fragment 并返回。
 */
public suspend fun querySingleSku(fragment: SingleProductFragment): ProductEntity? {
    // Reads the lateinit mSource, so the fragment must have had arguments in onCreate.
    LogUtil.debug("MultProductViewModel", "mSource = ${fragment.mSource}")
    LogUtil.debug("SingleProductFragment", "网络请求")
    val netList = PaySdk.querySkus(PaySdkManager.PAGE_SINGLE)
    LogUtil.debug("SingleProductFragment", "netList = $netList")
    if (netList?.isNotEmpty() == true) {
        fragment.product = SkuDataHolder.findSingleSku(PaySdkManager.PAGE_SINGLE, netList)
        return fragment.product
    }
    return null
}
