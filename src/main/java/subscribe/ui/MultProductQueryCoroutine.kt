/*
 * Queries the multi-product page's SKUs from PaySdk, with the third-party flag derived from
 * ChannelConfig's supported pay channels, and merges the reply through SkuDataHolder.
 */
package subscribe.ui

import app.model.ChannelConfig
import app.model.LogUtil
import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.PaySdk

suspend fun MultProductViewModel.multProductQuery(): MutableList<ProductEntity?>? {
    LogUtil.debug("MultProductViewModel", "mSource = " + mSource)
    LogUtil.debug("MultProductViewModel", "多商品网络请求")
    val netList = PaySdk.querySkus(
        PaySdkManager.PAGE_MULTIPLE,
        needQueryThirdSku = PaySdkManager.isNeedQueryThirdSku(ChannelConfig.supportPayChanelList)
    )
    LogUtil.debug("MultProductViewModel", "netList = $netList")
    // A null or empty reply returns null rather than merging, the same value skuResult treats as a
    // failed load.
    if (netList.isNullOrEmpty()) {
        return null
    }
    return SkuDataHolder.mergeSkuList(
        PaySdkManager.PAGE_MULTIPLE,
        false,
        netList,
        ChannelConfig
    )
}
