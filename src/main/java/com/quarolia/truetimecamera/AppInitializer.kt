package com.quarolia.truetimecamera

import android.app.Application
import android.content.pm.PackageManager
import app.inject.DeviceInfoProvider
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
        // The report SDK's app token is not in the tree; the package name names the app to the
        // report server.
        SubInitManager.init(
            app,
            SubConfig(baseTk = app.packageName, isDebug = false, versionCode = versionCode),
            PayInitListener(this),
            DeviceInfoProvider(this)
        )
    }

    /** The anti-fraud SDK (com.lorverel.antifraud) is not part of this tree: nothing to start. */
    fun initAntiFraud() {
    }

    companion object {
        private var initialized = false

        val instance: Lazy<AppInitializer> = lazy { AppInitializer(App.application) }
    }
}
