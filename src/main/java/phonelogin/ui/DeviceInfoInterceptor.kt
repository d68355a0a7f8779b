/*
 * An OkHttp interceptor that rebuilds each outgoing request with device, app and session headers,
 * then passes it down the chain. Values are first gathered into a map, and then each key becomes
 * one header. Most values come from LoginEnv, while locale, network type and device id are worked
 * out here. The timestamp is taken once, so the ts header and the vc hash share the same value.
 */
package phonelogin.ui

import android.content.SharedPreferences
import android.os.Build
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.model.PhoneLoginUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

internal class DeviceInfoInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val builder = req.newBuilder()
        val map: MutableMap<String, String?> = mutableMapOf()
        val timestamp = System.currentTimeMillis().toString()
        map["w"] = LoginEnv.screenWidth.toString()
        map["h"] = LoginEnv.screenHeight.toString()
        map["model"] = LoginEnv.deviceModel
        map["vendor"] = LoginEnv.deviceBrand
        map["sdk"] = LoginEnv.releaseVersion
        map["dpi"] = LoginEnv.densityDpi
        map["pkg"] = LoginEnv.params.pkg
        map["v"] = LoginEnv.params.versionCode.toString()
        map["vn"] = LoginEnv.params.versionName
        map["vs"] = LoginEnv.SDK_VERSION
        map["lc"] = LoginEnv.configValue
        map["tk"] = LoginEnv.appToken.toString()
        map["lang"] = LoginEnv.getCurrentLanguage()
        map["os"] = LoginEnv.PLATFORM
        map["op"] = LoginEnv.simOperator.toString()
        // On API 24 and up this takes the country of the first configured locale; older releases
        // read the single deprecated locale field.
        map["locale"] = if (Build.VERSION.SDK_INT >= 24) {
            try {
                PhoneLoginHelper.application.resources.configuration.locales.get(0).country
            } catch (e: Exception) {
                // If the locale lookup throws, the app's language string is matched against each
                // table row's second and third entries joined together, and that row's first entry
                // is taken. Only "简体中文" maps to Locale.CHINA; anything else, including the
                // "English" used when no row matches, gives Locale.ENGLISH's country.
                val language = PhoneLoginUtils.getAppString(R.string.pl_current_language)
                (LanguageOptions.LANGUAGE_TABLE.firstOrNull {
                    TextUtils.equals(it[1] + it[2], language)
                }?.get(0) ?: "English")
                    .let { if (TextUtils.equals(it, "简体中文")) Locale.CHINA else Locale.ENGLISH }
                    .country
            }
        } else {
            PhoneLoginHelper.application.resources.configuration.locale.country
        }
        // The label is "no_net" without an active available network and "wifi" when network type 1
        // is connected or connecting. Otherwise it is a generation from the telephony type if
        // READ_PHONE_STATE is granted, else "unknow".
        map["ntt"] = NetworkStateMonitor.getCurrentAuthState().javaClass.let {
            val cm = PhoneLoginHelper.application.getSystemService("connectivity") as ConnectivityManager
            val active = cm.activeNetworkInfo
            if (active != null && active.isAvailable) {
                val wifi = cm.getNetworkInfo(1)
                if (wifi != null && wifi.state != null &&
                    (wifi.state == NetworkInfo.State.CONNECTED || wifi.state == NetworkInfo.State.CONNECTING)
                ) {
                    "wifi"
                } else {
                    val tm = PhoneLoginHelper.application.getSystemService("phone") as TelephonyManager
                    if (ContextCompat.checkSelfPermission(
                            PhoneLoginHelper.application,
                            "android.permission.READ_PHONE_STATE"
                        ) == 0
                    ) {
                        // Known codes are grouped into 2g, 3g, 4g and 5g; any other code,
                        // including 0, gives "unknow".
                        when (tm.networkType) {
                            0 -> "unknow"
                            8, 10, 9, 5, 3, 12, 6, 14, 15 -> "3g"
                            2, 1, 4, 7, 11 -> "2g"
                            13 -> "4g"
                            20 -> "5g"
                            else -> "unknow"
                        }
                    } else {
                        "unknow"
                    }
                }
            } else {
                "no_net"
            }
        }
        map["ts"] = timestamp
        // Hashes the token, package, language and shared timestamp, so a new timestamp changes vc.
        map["vc"] = PhoneLoginUtils.md5(LoginEnv.appToken.toString() + LoginEnv.params.pkg + LoginEnv.getCurrentLanguage() + timestamp)
        map["telecom"] = LoginEnv.simOperator.toString()
        // Cached device id: the stored value if present, otherwise one derived from the Android ID
        map["adid"] = run {
            // Double-checked lock: the unlocked test skips synchronization once an id is cached,
            // and the locked retest stops two threads from both deriving one.
            if (DeviceIdCache.deviceId.isBlank()) {
                synchronized(DeviceIdCache::class.java) {
                    if (DeviceIdCache.deviceId.isBlank()) {
                        val saved = (PreferenceStore.instance.preferences as SharedPreferences)
                            .getString("key_udid", "") ?: ""
                        if (saved.isNotBlank()) {
                            DeviceIdCache.deviceId = saved
                            return@run saved
                        }
                        // Without a stored id, createDeviceId gets the Android ID, passed blank
                        // when null or equal to one specific value. A read failure calls it with a
                        // different first argument instead.
                        return@run try {
                            val androidId = AndroidIdReader.read(PhoneLoginHelper.application.contentResolver)
                            DeviceIdCache.createDeviceId(
                                "2",
                                if ("9774d56d682e549c" == androidId || androidId == null) "" else androidId
                            )
                        } catch (e: Exception) {
                            DeviceIdCache.createDeviceId("9", "")
                        }
                    }
                }
            }
            // Reached when the cache already held a value, or when another thread filled it before
            // the lock was taken.
            DeviceIdCache.deviceId
        }
        map["brand"] = Build.BRAND
        map["imei"] = LoginEnv.imei
        map["imeimd5"] = PhoneLoginUtils.md5(LoginEnv.imei)
        map["ch"] = LoginEnv.channel.toString()
        // Null values are sent as empty headers, so each map key yields exactly one added header.
        for (entry in map.entries) {
            val value: String? = entry.value
            if (value != null && builder.addHeader(entry.key, value) != null) continue
            builder.addHeader(entry.key, "")
        }
        return chain.proceed(builder.build())
    }
}
