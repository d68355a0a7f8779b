package app.subscribe.ui

import com.base.subscribe.PaySdkManager
import com.base.subscribe.dialog.BaseSubDialog
import com.tools.pay.PaySdk
import app.model.LogUtil

/**
 * Loads the retention SKUs into the dialog's list. [onSuccess] runs once the list is filled;
 * [onError] runs when the request fails or when there is no success callback.
 */
suspend fun fetchSkuList(onError: (() -> Unit)?, dialog: BaseSubDialog, onSuccess: (() -> Unit)?) {
    val result = runCatching {
        LogUtil.debug("BaseSubDialog", "挽留商品网络请求")
        val skuKey = dialog.skuQueryKey()
        val needQueryThirdSku = PaySdkManager.isNeedQueryThirdSku(dialog.payChanelConfig().supportPayChanelList)
        val netSkuList =
            PaySdk.querySkus(
                skuKey,
                autoQueryThirdSku = needQueryThirdSku
            )
        LogUtil.debug("BaseSubDialog", "netList = $netSkuList")
        return@runCatching netSkuList
    }
    if (result.isSuccess) {
        val list = result.getOrNull()
        if (list != null) {
            dialog.skuList.clear()
            dialog.skuList.addAll(list)
            if (onSuccess != null) {
                onSuccess.invoke()
                return
            }
        }
        onError?.invoke()
    } else {
        onError?.invoke()
    }
}
