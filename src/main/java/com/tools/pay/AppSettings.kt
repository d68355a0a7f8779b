package com.tools.pay

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The pay SDK's own stored settings (SharedPreferences "pay_sdk_settings"): the user last seen,
 * the stored VIP and login flags that stand in while no user is loaded, first-open and new-user
 * marks, the device token and the custom data of each product.
 */
object AppSettings {

    val preferences: SharedPreferences by lazy {
        PaySdk.context.getSharedPreferences("pay_sdk_settings", Context.MODE_PRIVATE)
    }

    var userId: String?
        get() = preferences.getString("user_id", null)
        set(value) = preferences.edit().putString("user_id", value).apply()

    var businessUserId: String?
        get() = preferences.getString("business_user_id", null)
        set(value) = preferences.edit().putString("business_user_id", value).apply()

    var isLoggedIn: Boolean
        get() = preferences.getBoolean("is_logged_in", false)
        set(value) = preferences.edit().putBoolean("is_logged_in", value).apply()

    var isVip: Boolean
        get() = preferences.getBoolean("is_vip", false)
        set(value) = preferences.edit().putBoolean("is_vip", value).apply()

    var hasPaymentAccount: Boolean
        get() = preferences.getBoolean("has_payment_account", false)
        set(value) = preferences.edit().putBoolean("has_payment_account", value).apply()

    var loginPending: Boolean
        get() = preferences.getBoolean("login_pending", false)
        set(value) = preferences.edit().putBoolean("login_pending", value).apply()

    var firstOpen: Boolean
        get() = preferences.getBoolean("first_open", true)
        set(value) = preferences.edit().putBoolean("first_open", value).apply()

    var newUser: Boolean
        get() = preferences.getBoolean("new_user", false)
        set(value) = preferences.edit().putBoolean("new_user", value).apply()

    /** When this install first ran the pay SDK (epoch ms): the baseline of the new-user check. */
    val newUserStartTime: Long
        get() = preferences.getLong("new_user_start_time", 0L).takeIf { it > 0L }
            ?: System.currentTimeMillis().also { preferences.edit().putLong("new_user_start_time", it).apply() }

    var serverTime: Long
        get() = preferences.getLong("server_time", 0L)
        set(value) = preferences.edit().putLong("server_time", value).apply()

    fun getDeviceToken2(): String? = preferences.getString("device_token2", null)

    fun setDeviceToken2(token: String?) {
        preferences.edit().putString("device_token2", token).apply()
    }

    fun getCustomData(productId: String?): Map<String, Any>? =
        preferences.getString("custom_data_$productId", null)?.let {
            Gson().fromJson<Map<String, Any>>(it, object : TypeToken<Map<String, Any>>() {}.type)
        }

    fun setCustomData(productId: String?, customData: Map<String, Any>?) {
        preferences.edit().putString("custom_data_$productId", customData?.let { Gson().toJson(it) }).apply()
    }
}
