package app.model

import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.tools.pay.entity.Sku
import kotlin.jvm.internal.Ref

class SkuDetailCreator(
    private val sku: Sku,
    private val skuTag: String,
    private val externalInfo: SkuExternal,
    private val resultRef: Ref.ObjectRef<ProductEntity?>,
) : (String) -> Unit {
    override fun invoke(tag: String) {
        LogUtil.debug("SkuDataHolder", "createNewSkuDetail skuTag = $tag")
        // The tag argument is only logged. The lookup uses the constructor's skuTag, and resultRef
        // is handed to SkuTimerInitializer.
        PaySdkManager.getTimerTag(sku, skuTag, SkuTimerInitializer(externalInfo, resultRef, sku))
    }
}
