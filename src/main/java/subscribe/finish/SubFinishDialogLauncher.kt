/*
 * Decides, for a non-VIP user, whether a subscription-finish dialog can be shown right away. It
 * asks SkuDataHolder for a default product for entry point "page2" with pay types 0 and 1. If a
 * product comes back, it opens SubFinishShowDialog, passing the source and that single SKU. If
 * none comes back, it only starts a product preload and shows nothing.
 */
package subscribe.finish

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.manager.SkuDataHolder
import app.pay2.SubFinishShowDialog
import app.pay.subscribe.SubscribePricing

suspend fun SubFinishDialogLauncher(source: String, fragmentManager: FragmentManager) {
    val entryPoint = "page2"

    // VIP users get no dialog and no product lookup.
    if (SubscribePricing.isVip()) {
        SubLogs.i(subTag = "SubFinishDialogManager") { "showAdvanceVipSubsDialog-0 isVip" }
        return
    }

    //1.本地缓存可以直接购买的产品
    val payTypes = listOf(0, 1)
    val skuModel = SkuDataHolder.suspendGetXhDefaultProductEntity(
        entryPoint,
        PayChanelConfig(payTypes),
        useLocalData = false
    )
    if (skuModel != null) {
        val sku = skuModel.sku
        val subName = sku.name
        SubLogs.i(subTag = "SubFinishDialogManager") { "showAdvanceVipSubsDialog-1 使用本地缓存现成的可以直接购买的产品 $subName" }
        val subType = sku.payChannel
        SubLogs.i(subTag = "SubFinishDialogManager") { "showAdvanceVipSubsDialog-1 $subType" }

        val bundle = Bundle()
        bundle.putString("SubFinishShowDialog_Source", source)
        val dialog = SubFinishShowDialog()
        dialog.arguments = bundle
        dialog.setLocalDataInfoSkus(listOf(sku))
        dialog.showDialog(fragmentManager)
        return
    }

    //不使用本地缓存，主动请求获取可以购买的产品
    val preloadPayTypes = listOf(0, 1)
    // This path ends without a dialog; it only asks PaySdkManager to preload products for the same
    // entry point.
    PaySdkManager.perLoadProduct(entryPoint, preloadPayTypes)
    SubLogs.i(subTag = "SubFinishDialogManager") { "showAdvanceVipSubsDialog-2 开始加载产品数据 " }
}
