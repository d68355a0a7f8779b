/*
 * Provides the Huawei in-app purchase channel (pay channel 5) by delegating to HuaweiIapHelper,
 * plus PaySdk and Sku extension functions that forward to it. configureSkus can fetch store
 * product info for this channel's SKUs, one query per price type, and stores each result in the
 * matching Sku's thirdSku field. The Sku price and trial helpers read that ProductInfo first and
 * fall back to values parsed from the Sku's external JSON. pay maps the SKU type to a Huawei price
 * type, starts the purchase and turns IapApiException status codes into reported events and
 * localized messages.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.jos.JosApps
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.Reporter
import com.tools.pay.entity.Sku
import com.tools.pay.huawei.R
import com.tools.pay.utils.ToastUtils
import org.json.JSONObject

object Huawei:IPlatform {
    override val payChannel: Int
        get() = 5

    //初始化
    override fun init(context: Context) {
        super.init(context)
    }

    override suspend fun configureSkus(autoQueryThirdSku: Boolean, skus: List<Sku>) {
        super.configureSkus(autoQueryThirdSku, skus)
        if (!autoQueryThirdSku){
            return
        }
        // Only SKUs whose payChannel is 5 are queried; if none match, no request is made.
        val realSkus = skus.filter{ it.payChannel == payChannel }
        if (realSkus.isEmpty()) return
        // SKU type 2 is queried as subscription, 3 as consumable and 1 as nonconsumable, so a SKU
        // of any other type gets no product info; a null thirdSkuId is sent as an empty string.
        loadThirdSkuInfo(realSkus, IapClient.PriceType.IN_APP_SUBSCRIPTION, realSkus.filter { it.skuType == 2 }.map { it.thirdSkuId ?: "" })
        loadThirdSkuInfo(realSkus, IapClient.PriceType.IN_APP_CONSUMABLE, realSkus.filter { it.skuType == 3 }.map { it.thirdSkuId ?: "" })
        loadThirdSkuInfo(realSkus,IapClient.PriceType.IN_APP_NONCONSUMABLE,realSkus.filter { it.skuType == 1 }.map { it.thirdSkuId ?: "" })
    }

    /**
     * Each returned ProductInfo goes to the first Sku with the same thirdSkuId, so with duplicate
     * ids only the first gets it, and products with no matching Sku are dropped.
     */
    private suspend fun loadThirdSkuInfo(skus: List<Sku>, skuType: Int, thirdSkuIds: List<String>) {
        if (thirdSkuIds.isEmpty()) return
        val thirdSkus = HuaweiIapHelper.queryProductInfo(skuType, thirdSkuIds)
        thirdSkus.forEach { thirdSku ->
            skus.firstOrNull { it.thirdSkuId == thirdSku.productId }?.thirdSku = thirdSku
        }
    }

    override fun login(request: LoginRequest, listener: LoginListener?) {
        val activity = request.activity
        // A missing, finishing or destroyed activity fails with code -99 before any sign-in is
        // tried.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            listener?.onError(-99, "", PaySdk.context.getString(
                R.string.pay_sdk_huawei_auth_fail))
            return
        }
        HuaweiIapHelper.silentSignIn(activity,listener)
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?){
        HuaweiIapHelper.onActivityResult(activity, requestCode, resultCode, data)
    }

    // 1.检查华为支付环境
    fun checkEnv(openHuaweiLoginPage: Boolean = false, callback: (Result<Boolean>) -> Unit){
        // The caller's callback runs before any resolution attempt; ClassNotFoundException is
        // never passed to resolveIapException, while other outcomes are passed only when
        // openHuaweiLoginPage is set.
        HuaweiIapHelper.checkEnvReady { result ->
            callback.invoke(result)
            val exception = result.exceptionOrNull()
            if (openHuaweiLoginPage && exception !is ClassNotFoundException) {
                HuaweiIapHelper.resolveIapException(exception)
            }
        }
    }

    fun checkHMSCore(activity: Activity){
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity,
            HuaweiUpdateCallback(activity)
        )
    }

    suspend fun queryOwnedPurchases(skuType: Int): List<String> {
        // Unlike configureSkus, this mapping treats every type other than 1 or 3, including 2, as
        // a subscription; pay uses the same mapping.
        val type = when(skuType){
            1 -> IapClient.PriceType.IN_APP_NONCONSUMABLE
            3 -> IapClient.PriceType.IN_APP_CONSUMABLE
            else -> IapClient.PriceType.IN_APP_SUBSCRIPTION
        }
        return HuaweiIapHelper.queryOwnedPurchases(type)
    }

    suspend fun queryOwnedSubscriptions(): List<String>  {
        return HuaweiIapHelper.queryOwnedPurchases(IapClient.PriceType.IN_APP_SUBSCRIPTION)
    }

    fun openSubscriptionPage(activity: Activity, productId: String? = null) {
        HuaweiIapHelper.startSubscriptionActivity(activity,productId)
    }

    //支付
    override fun pay(request: PayRequest, callback: PayCallback){
        val activity = request.activity
        val productId = request.sku.thirdSkuId ?: ""
        // Fails with -99 when there is no activity, the SKU has no store product id, or the helper
        // reports IAP as unavailable.
        if (activity == null || productId.isEmpty() || !HuaweiIapHelper.isIapAvailable){
            callback.onFail(-99, PaySdk.context.getString(R.string.pay_sdk_huawei_param_fail))
            return
        }
        val type = when(request.sku.skuType) {
            1 -> IapClient.PriceType.IN_APP_NONCONSUMABLE
            3 -> IapClient.PriceType.IN_APP_CONSUMABLE
            else -> IapClient.PriceType.IN_APP_SUBSCRIPTION
        }
        HuaweiIapHelper.purchase(activity, productId, type, request.customData) { result, data ->
            if (result.isSuccess){
                Reporter.onEvent("pay_hw_suc")
                callback.onSuccess()
            }else{
                val e = result.exceptionOrNull()
                if (e is IapApiException){
                    val code = e.statusCode
                    // Known status codes pick a message resource. For example, ORDER_PRODUCT_OWNED
                    // on a subscription reports pay_hw_fail_owned and returns the
                    // owned-subscription text. Other codes report pay_hw_fail_<code> and give a
                    // null message.
                    val msg = when(code){
                        OrderStatusCode.ORDER_STATE_CANCEL -> {
                            Reporter.onEvent("pay_hw_cancel")
                            com.tools.pay.R.string.pay_sdk_failed_to_pay_user_cancel
                        }
                        OrderStatusCode.ORDER_HWID_NOT_LOGIN -> {
                            Reporter.onEvent("pay_hw_fail_not_login")
                            com.tools.pay.huawei.R.string.pay_sdk_huawei_not_login
                        }
                        OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                            Reporter.onEvent("pay_hw_fail_owned")
                            if (type == IapClient.PriceType.IN_APP_SUBSCRIPTION) {
                                com.tools.pay.huawei.R.string.pay_sdk_huawei_owned_sub
                            }else{
                                com.tools.pay.huawei.R.string.pay_sdk_huawei_owned
                            }
                        }
                        else -> {
                            Reporter.onEvent("pay_hw_fail_$code")
                            null
                        }
                    }
                    callback.onFail(code,msg?.let { PaySdk.context.getString(it) },data)
                }else{
                    // Failures that are not IapApiException are reported with code -1 and no
                    // message.
                    callback.onFail(-1, null,data)
                }

            }
        }
    }
}

/**
 * On failure the stack trace is printed. A not-logged-in IapApiException shows a toast. Any other
 * error except ClassNotFoundException starts the HMS Core update check.
 */
fun PaySdk.checkHuaweiEnv(activity: Activity, openHuaweiLoginPage: Boolean = false, callback: (Result<Boolean>) -> Unit){
    Huawei.checkEnv(openHuaweiLoginPage){
        callback.invoke(it)
        if (!it.isSuccess){
            val e = it.exceptionOrNull()
            e?.printStackTrace()
            if (e !is ClassNotFoundException){
                if (e is IapApiException && e.status?.statusCode == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                    ToastUtils.showToast(com.tools.pay.huawei.R.string.pay_sdk_huawei_not_login)
                } else {
                    checkHMSCore(activity)
                }
            }
        }
    }
}

fun Sku.isHuaweiOnTrial(): Boolean{
    // An offerUsedStatus of 0 counts as on trial; without ProductInfo the Sku's own isOnTrial is
    // used.
    return (thirdSku as? ProductInfo)?.let{ it.offerUsedStatus == 0 }  ?: isOnTrial
}

fun Sku.huaweiTrialPrice(): Long{
    val thirdSku = thirdSku as? ProductInfo
    // Micros are divided by 10000, so 6,000,000 micros gives 600, which is hundredths of the
    // currency unit.
    if (thirdSku != null) return thirdSku.subSpecialPriceMicros / 10000
    // The value parsed from external is cached in showPrice. A parse error is swallowed and a
    // missing key yields 0, so the JSON is parsed again on the next call.
    if (showPrice == 0L) {
        try {
            showPrice = JSONObject(external ?: "{}").optLong("showPrice")
        } catch (e: Exception) {
        }
    }
    return showPrice
}

fun Sku.huaweiShowPrice(): Long{
    val thirdSku = thirdSku as? ProductInfo
    if (thirdSku != null) return thirdSku.microsPrice / 10000
    if (showPrice == 0L) {
        try {
            showPrice = JSONObject(external ?: "{}").optLong("showPrice")
        } catch (e: Exception) {
        }
    }
    return showPrice
}

/**
 * With product info present this returns microsPrice, the same value as huaweiShowPrice; only the
 * fallback reads a separate subscribePrice key.
 */
fun Sku.huaweiSubPrice(): Long{
    val thirdSku = thirdSku as? ProductInfo
    if (thirdSku != null) return thirdSku.microsPrice / 10000
    if (subscribePrice == 0L) {
        try {
            subscribePrice = JSONObject(external ?: "{}").optLong("subscribePrice")
        } catch (e: Exception) {
        }
    }
    return subscribePrice
}

fun PaySdk.loginHuawei(activity: Activity, listener: LoginListener?){
    Huawei.login(LoginRequest(activity),listener)
}

/**
 * Forwards the host activity's results to the helper through the Huawei object.
 */
fun PaySdk.onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?){
    Huawei.onActivityResult(activity, requestCode, resultCode, data)
}

fun PaySdk.checkHMSCore(activity: Activity){
    Huawei.checkHMSCore(activity)
}

fun PaySdk.openHuaweiSubscriptionPage(activity: Activity, productId: String? = null) {
    Huawei.openSubscriptionPage(activity,productId)
}

/**
 * Uses the same type mapping as Huawei.queryOwnedPurchases, so any value other than 1 or 3 queries
 * subscriptions.
 */
suspend fun PaySdk.queryHuaweiOwnedPurchases(skuType: Int): List<String> = Huawei.queryOwnedPurchases(skuType)
