/*
 * Holds process-wide setup for a subscription module. init stores the application, config, privacy
 * provider and listener, registers a default network callback when one is supplied, then sets up
 * reporting, then payment, and finally calls back into the listener. The reporting step fills an
 * AppConfig, stops early outside the main process, and publishes context and config into SdkCore.
 * It then sends device-environment events (install attribution, debug, root, hook, emulator,
 * accessibility, VPN, developer settings) before starting the tracker and either SdkCore or an
 * OAID fetch. application and subConfig are lateinit, so appContext and the force-login accessors
 * need init to have run first.
 */
package com.base.subscribe

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import com.base.subscribe.bean.HonorInitConfig
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.Env
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHonor
import com.tools.pay.platform.setHonorSandBoxTest
import app.model.LogUtil
import app.model.PhoneLoginUtils
import app.model.SubUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.util.Locale
import app.log.util.ReportLogger
import oaid.OaidHelper
import app.report2.AccessibilityUtils
import app.report2.AppConfig
import app.report2.IdProvider2
import app.report2.IntWrapper
import app.report2.NetworkUtils
import app.report2.OaidListener
import app.report2.ProcessUtils
import app.report2.ReportPrefs
import app.report2.SdkCore
import tracker.TrackerInit

@Keep
object SubInitManager {

    /**
     * Set at the start of init; reading it earlier throws UninitializedPropertyAccessException,
     * and appContext inherits that.
     */
    internal lateinit var application: Application
    /**
     * Mirrors config.isDebug from the most recent init call; the private setter leaves init as the
     * only writer.
     */
    var isDeBug = false
        private set

    /**
     * Read by initFunReport, initPaySdk and the force-login accessors, so none of them may run
     * before init assigns it.
     */
    internal lateinit var subConfig: SubConfig
    private var TAG = "SubInitManager"

    /**
     * Copied into AppConfig.privacyProvider by initFunReport; init overwrites it with its
     * argument, null included.
     */
    var privacyProvider: IdProvider2? = null

    /**
     * Builds the reporting config from subConfig.baseTk, publishes it into SdkCore and emits
     * environment events in sequence. SdkCore.context, application and config are assigned before
     * the first onEvent call, because every later step reads SdkCore.context.
     */
    private fun initFunReport(isDebug: Boolean, versionCode: Int) {
        val token = subConfig.baseTk
        LogUtil.info(TAG, "token = {$token}")
        val debugActivities = ArrayList<String>()
        val reportCallback = ReportCallback()
        val securityProvider = privacyProvider
        // TextUtils.isEmpty is true for null as well as empty, and the throw happens before any
        // SdkCore state is touched.
        if (TextUtils.isEmpty(token)) {
            throw RuntimeException("token 不能为空")
        }
        val reportConfig = AppConfig()
        reportConfig.token = token
        // A null processName is what ProcessUtils.isMainProcess receives below.
        reportConfig.processName = null
        reportConfig.callback = reportCallback
        reportConfig.debugActivities = debugActivities
        reportConfig.isDebug = isDebug
        reportConfig.enabled = true
        // Kept false, so the ReportPrefs clear further down is skipped for this config.
        reportConfig.clearCache = false
        reportConfig.channel = null
        reportConfig.userId = null
        reportConfig.privacyProvider = securityProvider
        reportConfig.extras = null
        reportConfig.autoReport = true
        // With oaid null here, the end of this method takes the OaidHelper.fetchOaid branch
        // instead of calling SdkCore.start directly.
        reportConfig.oaid = null
        val app = application
        // In any other process the method returns here, so SdkCore gets no context or config and
        // no events are sent from that process.
        if (!ProcessUtils.isMainProcess(app, reportConfig.processName)) {
            return
        }
        SdkCore.context = app
        SdkCore.application = app
        SdkCore.config = reportConfig
        if (reportConfig.clearCache) {
            ReportPrefs.prefs.edit().clear().apply()
        }
        val manufacturer = Build.MANUFACTURER
        ReportLogger.log("queryAttribution Build.MANUFACTURER = $manufacturer")
        val aliveParams = HashMap<String, Any?>()
        // Only a manufacturer equal to huawei, ignoring case, queries the app market provider; on
        // other devices xh_alive goes out with empty params.
        if (manufacturer.equals("huawei", ignoreCase = true)) {
            // Install attribution provided by Huawei AppGallery
            val attribution = HashMap<String, Any?>()
            val context = SdkCore.context
            val resolver = context.contentResolver
            val selectionArgs = arrayOf(context.packageName)
            try {
                // use closes the cursor on every path, and a null cursor is handled inside the
                // block; any exception is caught below and only logged, leaving attribution empty.
                resolver.query(
                    Uri.parse("content://com.huawei.appmarket.commondata/item/5"),
                    null, null, selectionArgs, null
                ).use { cursor ->
                    if (cursor != null) {
                        ReportLogger.log("HuaweiAttribution query success.")
                        cursor.moveToFirst()
                        // Columns 1 to 4 are read only when more than four exist, and referrer
                        // only when a sixth exists; a five-column cursor, for example, gives
                        // referrer null.
                        if (cursor.columnCount > 4) {
                            val enterAgTime = cursor.getString(1)
                            val installTime = cursor.getString(2)
                            val downloadTime = cursor.getString(3)
                            val trackId = cursor.getString(4)
                            val referrer = if (cursor.columnCount > 5) cursor.getString(5) else null
                            ReportLogger.logParts(
                                "HuaweiAttribution enterAgTime =", enterAgTime,
                                ", installTime =", installTime,
                                ", downloadTime =", downloadTime,
                                ", trackId =", trackId,
                                ", referrer =", referrer
                            )
                            attribution["enterAgTime"] = enterAgTime
                            attribution["installTime"] = installTime
                            attribution["downloadTime"] = downloadTime
                            attribution["referrer"] = referrer
                            attribution["trackId"] = trackId
                        } else {
                            ReportLogger.log("HuaweiAttribution query success, but not support.")
                        }
                    } else {
                        ReportLogger.log("HuaweiAttribution query failed. cursor = null")
                    }
                }
            } catch (e: Exception) {
                ReportLogger.logParts("HuaweiAttribution query failed. exception =", Log.getStackTraceString(e))
            }
            // Attribution gets its own event only when the query produced values, but it is merged
            // into the xh_alive params either way.
            if (attribution.isNotEmpty()) {
                SdkCore.onEvent("huawei_attribution", attribution, true)
            }
            aliveParams.putAll(attribution)
        }
        SdkCore.onEvent("xh_alive", aliveParams, false)
        // Records the xh_alive send time in wall-clock milliseconds.
        ReportPrefs.setEventTime("xh_alive", System.currentTimeMillis())
        val deviceParams = HashMap<String, Any?>()
        deviceParams["model"] = Build.MODEL
        deviceParams["manu"] = Build.MANUFACTURER
        SdkCore.onEvent("xh_device", deviceParams, false)
        // FLAG_DEBUGGABLE is one bit of flags, so the masked value is tested against zero.
        if (SdkCore.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            SdkCore.onEvent("xh_is_db_mode", null, false)
        }
        if (Debug.isDebuggerConnected()) {
            SdkCore.onEvent("xh_is_debugger_cond", null, false)
        }
        val batteryFilter = IntentFilter("android.intent.action.BATTERY_CHANGED")
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without keeping a registration; the result may be null.
        val batteryIntent = SdkCore.context.registerReceiver(null, batteryFilter)
        // plugged defaults to -1 when absent, which never equals BATTERY_PLUGGED_USB.
        if (batteryIntent != null && batteryIntent.getIntExtra("plugged", -1) == BatteryManager.BATTERY_PLUGGED_USB) {
            SdkCore.onEvent("xh_is_plugged_usb", null, false)
        }
        val secure = ProcessUtils.getSystemProperty("ro.secure")
        // Either ro.secure reading 0 or ProcessUtils.isRooted() sends xh_is_root; a missing
        // property leaves the decision to isRooted.
        if ((secure != null && "0" == secure) || ProcessUtils.isRooted()) {
            SdkCore.onEvent("xh_is_root", null, false)
        }
        // An Xposed hook shows up as XposedBridge frames in the current stack trace
        try {
            // Throwing and catching locally yields the current thread's frames through stackTrace;
            // the message plays no part.
            throw Exception("gg")
        } catch (e: Exception) {
            var xposedFound = false
            for (element in e.stackTrace) {
                // The loop stops at the first matching frame; with no match nothing is sent.
                if (element.className.contains("de.robv.android.xposed.XposedBridge")) {
                    xposedFound = true
                    break
                }
            }
            if (xposedFound) {
                SdkCore.onEvent("xh_is_xposed_ext", null, false)
            }
        }
        // Fails with IllegalArgumentException instead of continuing if SdkCore.context reads null.
        val checkContext: Context = SdkCore.context
            ?: throw IllegalArgumentException("context must not be null")
        // Each property check yields 0 = unknown, 1 = emulator, 2 = real device.
        // A definite hit means emulator; otherwise suspicious traits are counted.
        val isEmulator = run emulatorCheck@{
            val hardware = ProcessUtils.getSystemProperty("ro.hardware")
            val hardwareResult = if (hardware == null) {
                IntWrapper(0)
            } else {
                when (hardware.lowercase(Locale.getDefault())) {
                    "cancro", "vbox86", "nox", "ttvm", "vbox", "intel", "android_x86" -> IntWrapper(1)
                    else -> IntWrapper(2)
                }
            }
            // A missing ro.hardware seeds the count with 1, a known non-listed value seeds 0, and
            // a listed name ends the check with true.
            var suspectCount = when (hardwareResult.value) {
                0 -> 1
                1 -> return@emulatorCheck true
                else -> 0
            }
            val flavor = ProcessUtils.getSystemProperty("ro.build.flavor")
            val flavorResult = if (flavor == null) {
                IntWrapper(0)
            } else {
                val value = flavor.lowercase(Locale.getDefault())
                IntWrapper(if (value.contains("vbox") || value.contains("sdk_gphone")) 1 else 2)
            }
            // A known non-matching flavor (result 2) matches neither branch, so it neither adds a
            // point nor ends the check; the same holds for each property below.
            when (flavorResult.value) {
                0 -> suspectCount++
                1 -> return@emulatorCheck true
            }
            val model = ProcessUtils.getSystemProperty("ro.product.model")
            val modelResult = if (model == null) {
                IntWrapper(0)
            } else {
                val value = model.lowercase(Locale.getDefault())
                IntWrapper(
                    if (value.contains("google_sdk") || value.contains("emulator")
                        || value.contains("android sdk built for x86")
                    ) 1 else 2
                )
            }
            when (modelResult.value) {
                0 -> suspectCount++
                1 -> return@emulatorCheck true
            }
            val productManufacturer = ProcessUtils.getSystemProperty("ro.product.manufacturer")
            val manufacturerResult = if (productManufacturer == null) {
                IntWrapper(0)
            } else {
                val value = productManufacturer.lowercase(Locale.getDefault())
                IntWrapper(if (value.contains("genymotion") || value.contains("netease")) 1 else 2)
            }
            when (manufacturerResult.value) {
                0 -> suspectCount++
                1 -> return@emulatorCheck true
            }
            val board = ProcessUtils.getSystemProperty("ro.product.board")
            val boardResult = if (board == null) {
                IntWrapper(0)
            } else {
                val value = board.lowercase(Locale.getDefault())
                IntWrapper(if (value.contains("android") || value.contains("goldfish")) 1 else 2)
            }
            when (boardResult.value) {
                0 -> suspectCount++
                1 -> return@emulatorCheck true
            }
            val platform = ProcessUtils.getSystemProperty("ro.board.platform")
            val platformResult = if (platform == null) {
                IntWrapper(0)
            } else {
                IntWrapper(if (platform.lowercase(Locale.getDefault()).contains("android")) 1 else 2)
            }
            when (platformResult.value) {
                0 -> suspectCount++
                1 -> return@emulatorCheck true
            }
            val baseband = ProcessUtils.getSystemProperty("gsm.version.baseband")
            val basebandResult = if (baseband == null) {
                IntWrapper(0)
            } else {
                // Baseband uses a case-sensitive substring test, unlike the lowercased properties
                // above.
                IntWrapper(if (baseband.contains("1.0.0.0")) 1 else 2)
            }
            when (basebandResult.value) {
                0 -> suspectCount++
                1 -> return@emulatorCheck true
            }
            // Each missing feature among camera flash, camera and Bluetooth adds one point without
            // ending the check.
            if (!checkContext.packageManager.hasSystemFeature("android.hardware.camera.flash")) {
                suspectCount++
            }
            if (!checkContext.packageManager.hasSystemFeature("android.hardware.camera")) {
                suspectCount++
            }
            if (!checkContext.packageManager.hasSystemFeature("android.hardware.bluetooth")) {
                suspectCount++
            }
            // Read this process's cgroup through a shell
            var process: Process? = null
            var output: BufferedOutputStream? = null
            var input: BufferedInputStream? = null
            // Writes a cat command into an interactive sh, closes its stdin, waits for exit, then
            // reads stdout; any exception makes the result null.
            val cgroup: String? = try {
                process = Runtime.getRuntime().exec("sh")
                output = BufferedOutputStream(process.outputStream)
                input = BufferedInputStream(process.inputStream)
                output.write("cat /proc/self/cgroup".toByteArray())
                output.write('\n'.code)
                output.flush()
                // Closing stdin ends the shell's input, so sh exits after running cat and waitFor
                // can return.
                output.close()
                process.waitFor()
                ProcessUtils.readStream(input)
            } catch (e: Exception) {
                null
            } finally {
                // Repeated here so that an exception partway through still closes the streams and
                // destroys the shell process.
                try {
                    output?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    input?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                process?.destroy()
            }
            // Only a failed read (null) adds a point; any returned text counts as a known value.
            if ((if (cgroup == null) IntWrapper(0) else IntWrapper(2)).value == 0) {
                suspectCount++
            }
            // Any count up to 3, zero included, sends xh_maybe_emulator and returns false.
            // Example: ro.hardware missing (1), no flash (2), no Bluetooth (3), everything else
            // known gives 3 and false; one more missing trait makes 4, returning true so
            // xh_is_emulator is sent instead.
            if (suspectCount <= 3) {
                val emulatorParams = HashMap<String, Any?>()
                emulatorParams["suspectCount"] = suspectCount
                SdkCore.onEvent("xh_maybe_emulator", emulatorParams, false)
                return@emulatorCheck false
            }
            true
        }
        if (isEmulator) {
            SdkCore.onEvent("xh_is_emulator", null, false)
        }
        val accessibilityServices = AccessibilityUtils.getEnabledServices(SdkCore.context)
        // Each service is followed by a comma, so two services a and b give a,b, with a trailing
        // comma; the StringBuilder itself, not a String, goes into the params.
        if (!accessibilityServices.isEmpty()) {
            val accessibilityParams = HashMap<String, Any?>()
            val builder = StringBuilder()
            for (service in accessibilityServices) {
                builder.append(service)
                builder.append(",")
            }
            accessibilityParams["acb_ss"] = builder
            SdkCore.onEvent("xh_is_acb_enabled", accessibilityParams, false)
        }
        // Two separate VPN checks report under different event names, so both can fire on one
        // device.
        if (NetworkUtils.isVpnActive()) {
            SdkCore.onEvent("xh_is_vpn2", null, false)
        }
        if (NetworkUtils.isVpnTransport(SdkCore.context)) {
            SdkCore.onEvent("xh_is_vpn", null, false)
        }
        // A missing setting defaults to 0 and therefore counts as disabled.
        if (Settings.Secure.getInt(SdkCore.context.contentResolver, "development_settings_enabled", 0) != 0) {
            SdkCore.onEvent("xh_is_development_enabled", null, false)
        }
        if (Settings.Secure.getInt(SdkCore.context.contentResolver, "adb_enabled", 0) != 0) {
            SdkCore.onEvent("xh_is_adb_enabled", null, false)
        }
        // Runs on every main-process path that gets this far, before the OAID branch.
        TrackerInit.start()
        val oaid = reportConfig.oaid ?: ""
        SdkCore.oaid = oaid
        // An empty oaid hands off to OaidHelper.fetchOaid with a new OaidListener and returns, so
        // the log and SdkCore.start below are not reached on this path.
        if (TextUtils.isEmpty(oaid)) {
            OaidHelper.fetchOaid(app, OaidListener())
            return
        }
        Log.d("XHReportSdk", "初始化传入oaid=" + SdkCore.oaid)
        SdkCore.start()
    }

    /**
     * Initialises PaySdk with sandbox off and the config's push settings, and logging follows
     * isDebug. Honor pay is set up only when PaySdkManager reports support and a HonorInitConfig
     * was passed; its sandbox flag then follows isDebug too.
     */
    private fun initPaySdk(env: Env, isDebug: Boolean, honorInitConfig: HonorInitConfig? = null) {
        PaySdk.run {
            init(
                application, PayConfig(
                    logEnable = isDebug,
                    env = env,
                    isSandbox = false,
                    pushConfig = subConfig.pushConfig
                )
            )
            if (PaySdkManager.isSupportHonorPay() && honorInitConfig != null) {
                initHonor(
                    honorInitConfig.appId,
                    honorInitConfig.cpId,
                    honorInitConfig.callback
                )
                setHonorSandBoxTest(isDebug)
            }
        }
    }

    /**
     * Entry point that must precede every member reading application or subConfig. The steps run
     * in order: store state, register the network callback, reporting, payment, then the
     * listener's initOaId and initAntiFraud. An exception from initFunReport, such as an empty
     * token, propagates and skips payment setup and both listener calls.
     */
    fun init(
        app: Application,
        config: SubConfig,
        initListener: InitListener,
        privacyProvider: IdProvider2? = null
    ) {
        this.application = app
        subConfig = config
        this.privacyProvider = privacyProvider
        isDeBug = config.isDebug
        if (config.isDebug) {
            // The whole config is logged only in debug mode.
            LogUtil.info(TAG, "配置项参数 config->$config")
        }
        PhoneLoginUtils.application = this.application
        // Assigned before the reporting and payment steps, although init calls the listener only
        // after both of them finish.
        this.initListener = initListener
        val featureFlags = SubUtils.getFeatureFlags()
        val networkCallback = featureFlags.networkCallback
        // registerDefaultNetworkCallback needs API 24, hence the SDK_INT guard; a null
        // connectivityManager skips registration without error.
        if (networkCallback != null && Build.VERSION.SDK_INT >= 24) {
            featureFlags.connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        }
        initFunReport(subConfig.isDebug, subConfig.versionCode)
        initPaySdk(subConfig.env, subConfig.isDebug, subConfig.honorInitConfig)
        initListener.initOaId()
        initListener.initAntiFraud()
    }

    /**
     * Throws if read before init, because application is lateinit.
     */
    val appContext: Context
        get() = application.applicationContext


    /**
     * Null until init assigns it.
     */
    var initListener: InitListener? = null


    /**
     * Delegates straight to SkuDataHolder and does not read any state set by init.
     */
    fun setAllowExternalEmpty(allow: Boolean) =
        SkuDataHolder.setAllowExternalEmpty(allow)

    /**
     * Reads subConfig, so it throws before init.
     */
    fun isForceLoginPay(): Boolean = subConfig.isForceLoginPay

    /**
     * Changes the flag on the shared config object only; nothing here persists it across process
     * restarts.
     */
    fun setForceLoginPay(isForceLogin: Boolean) {
        subConfig.isForceLoginPay = isForceLogin
    }

}
