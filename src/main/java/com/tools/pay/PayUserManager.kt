/*
 * Keeps the payment SDK's current user in a shared state flow and mirrors its id, VIP status and
 * payment-account flag into AppSettings. init runs on the main scope: on first open it clears the
 * session, then, if not logged in, tries the cached user. If that yields no user, it fetches one
 * through queryUser before calling the listener on the main thread. The other members wrap Request
 * calls for SKUs and logout, or resolve a device token, a coroutine scope and the app version with
 * fallbacks.
 */
package com.tools.pay

import android.app.Activity
import androidx.activity.ComponentActivity
import android.util.Log
import androidx.lifecycle.lifecycleScope
import appinfo.DeviceUtils
import com.tools.pay.entity.Sku
import com.tools.pay.entity.User
import com.tools.pay.net.Request
import com.tools.pay.utils.Logger
import com.tools.pay.utils.PayTool
import deviceid.DeviceIds
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PayUserManager {
    var oaid: String? = null

    val scope = MainScope()

    /**
     * Holds the latest user, or null after a failed fetch; written by init's cached path and by
     * queryUser.
     */
    val userFlow = MutableStateFlow<User?>(null)

    fun init(listener: InitListener?) {
        // The configured oaid wins; the device lookup runs only when it is null or empty and fills
        // oaid through a callback, so it may still be unset when the coroutine below starts.
        oaid = PaySdk.payConfig.oaid
        if (oaid.isNullOrEmpty()) {
            DeviceUtils.fetchOaid(PaySdk.context) { oaid = it }
        }
        scope.launch {
            // A local holder lets the IO block hand the cached user back to the outer coroutine.
            val ref = object {
                var user: User? = null
            }
            // The session is cleared before any user lookup, and the flag is reset afterwards so
            // this happens once per install.
            if (AppSettings.firstOpen) {
                Logger.d("is first open, ensure logout")
                withContext(Dispatchers.IO) {
                    Request.clearSession()
                }
                AppSettings.firstOpen = false
            }
            if (!AppSettings.isLoggedIn) {
                Logger.d("register user")
                withContext(Dispatchers.IO) {
                    Request.cachedUser()?.let { user ->
                        ref.user = user
                        userFlow.value = user
                        AppSettings.userId = user.id
                        AppSettings.isVip = user.isVip
                        AppSettings.hasPaymentAccount = !user.paymentThirdPlatformUserId.isNullOrBlank()
                    }
                }
            }
            // Reached when already logged in, or when no cached user was found.
            if (ref.user == null) {
                Logger.d("query user")
                ref.user = queryUser()
            }
            withContext(Dispatchers.Main) {
                listener?.onInitComplete(AppSettings.isLoggedIn, ref.user)
            }
        }
    }

    suspend fun queryUser(): User? {
        val user = Request.fetchUser()
        if (user != null) {
            // Newness is measured against the stored newUserStartTime, not the current clock.
            user.newUser = checkNewUser(user, AppSettings.newUserStartTime)

            userFlow.value = user

            AppSettings.userId = user.id
            AppSettings.isVip = user.isVip
            AppSettings.hasPaymentAccount = !user.paymentThirdPlatformUserId.isNullOrBlank()
        } else {
            // On a failed fetch the flow is cleared and VIP reset, while userId and
            // hasPaymentAccount keep their previous values.
            userFlow.value = null
            AppSettings.isVip = false
        }
        return user
    }

    fun checkNewUser(user: User, baseline: Long): Boolean {
        val threshold = 24.hours.inWholeMilliseconds
        val created = PayTool.parseToEpochMillisOrNull(user.createTime) ?: 0L
        // Example: created at 1,000,000 ms with baseline 4,600,000 gives a one-hour gap, under
        // 86,400,000, so the user is new; an unparsable createTime becomes 0 and never counts as
        // new.
        val newUser = created > 0L && (baseline - created) < threshold

        Logger.d("user createTime=${user.createTime}, isNewUser=${newUser}")
        AppSettings.newUser = newUser
        return newUser
    }

    suspend fun querySkus(types: String?, isBuyNow: Boolean?, isFullProduct: Boolean): List<Sku>? {
        // A null response is passed on as null; an empty list is returned without reaching any
        // platform.
        val skus = Request.fetchSkus(types, isBuyNow) ?: return null
        if (skus.isNotEmpty()) {
            // The registry values are copied first, then each platform adjusts the same list in
            // turn.
            for (p in PlatformRegistry.platforms.values.toList()) {
                p.configureSkus(isFullProduct, skus)
            }
        }
        return skus
    }

    suspend fun logout(): Boolean {
        val logoutRep = Request.logoutRemote()
        // Only a non-null response with isSuccess clears the login flag; otherwise local state
        // stays as it was.
        val success = logoutRep != null && logoutRep.isSuccess
        if (success) {
            AppSettings.isLoggedIn = false
        }
        return success
    }

    suspend fun isFirstOpen(): Boolean {
        var firstOpen = false
        withContext(Dispatchers.IO) {
            // The result of clearing the session is the first-open answer; when true the user is
            // queried again through PaySdk.
            firstOpen = Request.clearSession()
        }
        if (firstOpen) {
            PaySdk.queryUser()
        }
        return firstOpen
    }

    /**
     * Tries the configured token, then the stored token, then DeviceIds, then a hash of device id
     * plus package name; whichever is used is stored before returning.
     */
    fun getDeviceToken2(): String {
        PaySdk.payConfig.deviceToken?.let {
            if (it.isNotBlank()) {
                return it
            }
        }
        AppSettings.getDeviceToken2()?.let {
            if (it.isNotBlank()) {
                return it
            }
        }
        val deviceToken = try {
            DeviceIds.deviceToken(PaySdk.context)
        } catch (e: Throwable) {
            Log.e("PaySdk", "baseLibrary getTK error ", e)
            // 基础库获取失败，自己生成
            val input = DeviceUtils.getDeviceId(PaySdk.context) + PaySdk.context!!.packageName
            AppCache.hash(input)
        }
        AppSettings.setDeviceToken2(deviceToken)
        return deviceToken ?: ""
    }

    fun getScope(activity: Activity): CoroutineScope {
        return activity.let {
            // 有生命周期监听
            if (it is ComponentActivity) {
                // lifecycleScope follows the activity's lifecycle; the fallback MainScope is not
                // tied to any activity.
                return@let it.lifecycleScope
            }
            // 无周期监听
            null
        } ?: run {
            MainScope()
        }
    }

    fun getAppVersion(): String {
        val verName = PaySdk.payConfig.appVersionName
        if (verName.isNullOrBlank()) {
            val context = PaySdk.context
            // The version name is read from the package manager once and cached; a failure caches
            // an empty string so the lookup is not retried.
            if (AppCache.appVersionName == null && context != null) {
                try {
                    AppCache.appVersionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AppCache.appVersionName = ""
                }
            }
            return AppCache.appVersionName ?: ""
        }
        return verName
    }
}
