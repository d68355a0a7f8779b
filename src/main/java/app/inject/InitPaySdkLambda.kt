/*
 * Starts the current-plan fetch and two product preloads, for "page1" and "page2", at the same
 * time in the given scope, then waits for all three. From the fetched plan it sets whether login
 * is forced before paying: forced for every plan except PLAN_TWO.
 */
package app.inject

import com.base.subscribe.PaySdkManager
import com.base.subscribe.SubInitManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.pay.subscribe.SubscribePricing
import app.pay.subscribe.SubscriptionPlan

suspend fun initPaySdk(scope:CoroutineScope){
    val subscribeDeferred = scope.async { SubscribePricing.fetchCurrentPlan() }
    val productsPage1Deferred = scope.async {
        PaySdkManager.perLoadProduct("page1", listOf(0,1))
    }
    val productsPage2Deferred = scope.async {
        PaySdkManager.perLoadProduct("page2", listOf(0,1))
    }
    // An exception from any awaited job lands here and is only logged. The flag is set only after
    // all three awaits, so it stays unchanged if any fetch fails.
    try {
        val subscribe = subscribeDeferred.await()
        val products = productsPage1Deferred.await()
        val page2Products = productsPage2Deferred.await()
        logD("LauncherActivity","PaySdk 获取到的Plan => $subscribe , ${subscribe.code}")
        val isPlan2 = subscribe == SubscriptionPlan.PLAN_TWO
        logD("LauncherActivity","isPlan2 => $isPlan2")
        // Example: PLAN_TWO makes isPlan2 true, so setForceLoginPay(false); any other plan gives
        // setForceLoginPay(true).
        SubInitManager.setForceLoginPay(!isPlan2)
        logD("LauncherActivity","isForceLoginPay => ${SubInitManager.isForceLoginPay()}")
        logD("LauncherActivity","PaySdk 获取到的商品 => $products")
        logD("LauncherActivity","PaySdk 获取到的 Page2 商品 => $page2Products")
    }catch (e: Exception){
        logD("LauncherActivity","开屏异常")
    }

}

// Debug log; prints nothing in this build
@Suppress("UNUSED_PARAMETER")
private inline fun logD(subTag: String, msg: String) {
}
