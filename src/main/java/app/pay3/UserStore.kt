/*
 * Stores a User as a Gson JSON string under one key in private shared preferences. The preferences
 * are opened once and cached in prefs. The app field must be set before user() or saveUser() is
 * called.
 */
package app.pay3

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.tools.pay.PaySdk
import com.google.gson.Gson
import com.tools.pay.entity.User
import com.tools.pay.utils.PayUtils

object UserStore {
    var prefs: SharedPreferences? = null
    var app: Application? = null

    init {
        // Touch PaySdk so that it is initialized before this store
        PaySdk
        PayUtils.isSupportHuaweiPay()
    }

    fun preferences(context: Context): SharedPreferences {
        return prefs ?: context.getSharedPreferences("pay_conf", Context.MODE_PRIVATE).also {
            prefs = it
        }
    }

    fun user(): User? {
        // Any exception here, including an unset app or malformed JSON, makes the result null
        // instead of being thrown.
        return try {
            Gson().fromJson(
            preferences(app!!.applicationContext).getString("k_u_if", ""),
            User::class.java
        )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike user(), an unset app makes this throw.
     */
    fun saveUser(user: User?) {
        preferences(app!!.applicationContext).edit().putString("k_u_if", Gson().toJson(user)).apply()
    }
}
