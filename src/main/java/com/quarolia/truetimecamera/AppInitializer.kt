package com.quarolia.truetimecamera

import android.app.Application
import android.content.pm.PackageManager
import app.helper2.OkHelper
import app.inject.DeviceInfoProvider
import app.inject.RequestInfoProvider
import app.login.KeyParams
import app.login.PhoneLoginParams
import app.login.ProtocolParams
import app.params.Params
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.PaySdk
import phonelogin.ui.DeviceIdCache
import kotlin.jvm.internal.Ref
import app.report2.DeviceInfo
import app.inject.OpenSubscriptionLambda
import app.inject.TrackEventLambda
import app.inject.VipServiceAction
import app.pay.subscribe.SubscribePricing
import app.pay3.UserStore
import app.prefs.PreferenceStore
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager

/**
 * Sets up the app's SDKs once privacy consent is given (App.onCreate, LauncherActivity): the
 * subscription library with the pay SDK and the report
 * SDK, and the hooks the subscription pages call back into the app (events, web pages).
 */
class AppInitializer(val app: Application) {

    /** The app's own stored settings, which hold the login token the requests send. */
    val userManager: PreferenceStore by lazy { PreferenceStore.holder.getInstance(app) }

    fun initSdks() {
        synchronized(AppInitializer::class.java) {
            if (initialized) return
            initialized = true
        }
        UserStore.app = app
        SubscribePricing.payCallback = TrackEventLambda
        SubscribePricing.onRefresh = VipServiceAction(this)
        SubscribePricing.onPlanChanged = OpenSubscriptionLambda(this)
        val versionCode = try {
            @Suppress("DEPRECATION")
            app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
        // The request library, with the headers every request of the app's own server sends.
        OkHelper.init(app, Params(""), RequestInfoProvider(Ref.ObjectRef<Application>().apply { element = app }, this))
        // Phone login: the carrier SDK's key is not in the tree (its stand-in needs none).
        PhoneLoginHelper.init(
            app,
            PhoneLoginParams(
                pkg = app.packageName,
                versionCode = versionCode,
                versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: "",
                phoneChannel = DeviceInfo.getChannel(app) ?: "",
                tk = app.packageName,
                isLogined = !userManager.getToken().isNullOrEmpty()
            ),
            ProtocolParams(
                "https://static.vendor.example/camera/camera_agreement.html",
                "https://static.vendor.example/camera/camera_policy.html"
            ),
            KeyParams("", false)
        )
        // The report SDK's app token is not in the tree; the package name names the app to the
        // report server.
        SubInitManager.init(
            app,
            SubConfig(baseTk = app.packageName, isDebug = false, versionCode = versionCode),
            PayInitListener(this),
            DeviceInfoProvider(this)
        )
        // The login client names this device as the pay client does, so a login binds the device
        // whose user the pay server answers for.
        DeviceIdCache.deviceId = PaySdk.deviceToken
    }

    /** The anti-fraud SDK (com.lorverel.antifraud) is not part of this tree: nothing to start. */
    fun initAntiFraud() {
    }

    companion object {
        private var initialized = false

        val instance: Lazy<AppInitializer> = lazy { AppInitializer(App.application) }
    }
}
