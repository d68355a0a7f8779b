/*
 * The HMS IAP client is wrapped for queries, purchases, subscription pages and sign-in. A purchase
 * works in two steps: purchase() stores its callback in pendingPurchase and opens HMS's cashier,
 * then the host activity must pass its onActivityResult here so that the stored callback is taken
 * and called once. lastActivity remembers the last activity given to purchase,
 * startSubscriptionActivity or silentSignIn, and resolveIapException uses it to open HMS's own
 * resolution pages. The two query functions turn HMS's listener callbacks into suspend results and
 * report failure as an empty list.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.api.client.Status
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.huawei.R
import com.tools.pay.net.Message
import com.tools.pay.utils.Logger
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Huawei's in-app purchases and HUAWEI ID sign-in through HMS Core. A purchase is started with a
 * purchase intent; HMS shows its cashier and answers in onActivityResult (PaySdk.REQUEST_CODE_PURCHASE).
 */
object HuaweiIapHelper {

    /** HMS Core's IAP classes are present. */
    val isIapAvailable: Boolean
        get() = runCatching { Class.forName("com.huawei.hms.iap.Iap") }.isSuccess

    /**
     * Held weakly so that this object does not keep a finished activity alive.
     */
    private var lastActivity: WeakReference<Activity>? = null
    /**
     * There is one slot only: a second purchase whose intent succeeds before the first result
     * replaces the first callback, and that first callback is then never called.
     */
    private var pendingPurchase: ((Result<Boolean>, Message?) -> Unit)? = null

    /**
     * Gives success(true) when HMS is ready, otherwise HMS's failure. When the HMS classes are
     * absent, the NoClassDefFoundError is reported as a ClassNotFoundException.
     */
    fun checkEnvReady(callback: (Result<Boolean>) -> Unit) {
        try {
            Iap.getIapClient(PaySdk.context).isEnvReady()
                .addOnSuccessListener { callback(Result.success(true)) }
                .addOnFailureListener { callback(Result.failure(it)) }
        } catch (e: NoClassDefFoundError) {
            callback(Result.failure(ClassNotFoundException(e.message)))
        }
    }

    /** Shows HMS's own page for the failure (sign-in, agreement), where HMS offers one. */
    fun resolveIapException(exception: Throwable?) {
        // Does nothing if no activity was remembered or it has been collected.
        val activity = lastActivity?.get() ?: return
        if (exception is IapApiException && exception.status.hasResolution()) {
            // Started with REQUEST_CODE_LOGIN, so onActivityResult here ignores its result.
            exception.status.startResolutionForResult(activity, PaySdk.REQUEST_CODE_LOGIN)
        }
    }

    /**
     * Failure resumes with an empty list, just like no products, so callers can't tell the two
     * apart except from the log.
     */
    suspend fun queryProductInfo(priceType: Int, productIds: List<String>): List<ProductInfo> =
        suspendCancellableCoroutine { cont ->
            val req = ProductInfoReq().apply {
                setPriceType(priceType)
                setProductIds(productIds)
            }
            Iap.getIapClient(PaySdk.context).obtainProductInfo(req)
                .addOnSuccessListener { cont.resume(it.productInfoList ?: emptyList()) }
                .addOnFailureListener {
                    Logger.d("huawei product info failed $it")
                    cont.resume(emptyList())
                }
        }

    fun purchase(
        activity: Activity,
        productId: String,
        priceType: Int,
        customData: Map<String, Any>?,
        callback: (Result<Boolean>, Message?) -> Unit,
    ) {
        lastActivity = WeakReference(activity)
        val req = PurchaseIntentReq().apply {
            setProductId(productId)
            setPriceType(priceType)
            // Null custom data is sent as the payload "{}".
            setDeveloperPayload(Gson().toJson(customData ?: emptyMap<String, Any>()))
        }
        Iap.getIapClient(activity).createPurchaseIntent(req)
            .addOnSuccessListener {
                // The callback is stored only once the intent exists; if the intent fails, the
                // callback is called directly with a null Message and nothing stays pending.
                pendingPurchase = callback
                it.status.startResolutionForResult(activity, PaySdk.REQUEST_CODE_PURCHASE)
            }
            .addOnFailureListener { callback(Result.failure(it), null) }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != PaySdk.REQUEST_CODE_PURCHASE) return
        // Results for other request codes, or with no purchase waiting, are ignored.
        val callback = pendingPurchase ?: return
        // Cleared before the call, so a repeated result can't call the same callback twice.
        pendingPurchase = null
        // A result without data counts as cancelled. Any code other than success reaches the
        // callback as an IapApiException whose Status carries that code, so callers can still tell
        // a cancel apart.
        val code = if (data == null) OrderStatusCode.ORDER_STATE_CANCEL
        else Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data).returnCode
        if (code == OrderStatusCode.ORDER_STATE_SUCCESS) {
            callback(Result.success(true), null)
        } else {
            callback(Result.failure(IapApiException(Status(code, "purchase not completed"))), null)
        }
    }

    /**
     * Resolves with HMS's owned-item list for the price type, and with an empty list on failure.
     */
    suspend fun queryOwnedPurchases(priceType: Int): List<String> =
        suspendCancellableCoroutine { cont ->
            Iap.getIapClient(PaySdk.context).obtainOwnedPurchases(OwnedPurchasesReq().apply { setPriceType(priceType) })
                .addOnSuccessListener { cont.resume(it.itemList ?: emptyList()) }
                .addOnFailureListener { cont.resume(emptyList()) }
        }

    fun startSubscriptionActivity(activity: Activity, productId: String?) {
        lastActivity = WeakReference(activity)
        val req = StartIapActivityReq().apply {
            // A null or empty id opens the subscription manager page; any other id opens the edit
            // page for that product.
            if (productId.isNullOrEmpty()) {
                setType(StartIapActivityReq.TYPE_SUBSCRIBE_MANAGER_ACTIVITY)
            } else {
                setType(StartIapActivityReq.TYPE_SUBSCRIBE_EDIT_ACTIVITY)
                setSubscribeProductId(productId)
            }
        }
        Iap.getIapClient(activity).startIapActivity(req)
            .addOnSuccessListener { it.startActivity(activity) }
            .addOnFailureListener { resolveIapException(it) }
    }

    /**
     * Signs in with the HUAWEI ID already on the device, without a page. The pay server knows the
     * device's user, which is then the signed-in user.
     */
    fun silentSignIn(activity: Activity, listener: LoginListener?) {
        lastActivity = WeakReference(activity)
        // onStart comes before the request, so the listener gets it even if sign-in fails at once.
        listener?.onStart()
        AccountAuthManager.getService(activity, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).silentSignIn()
            .addOnSuccessListener {
                // queryUser is a suspend call, so it runs in a main-thread coroutine and the user
                // it returns is passed to onSuccess.
                MainScope().launch { listener?.onSuccess(PaySdk.queryUser()) }
            }
            .addOnFailureListener {
                // A failure that is not an ApiException is reported with code -1.
                val code = (it as? ApiException)?.statusCode ?: -1
                listener?.onError(code, "", PaySdk.context.getString(R.string.pay_sdk_huawei_auth_fail))
            }
    }
}
