package util

import android.content.Context
import android.content.SharedPreferences
import com.tools.pay.PaySdk
import com.base.subscribe.bean.UserInfo
import com.google.gson.Gson

/** The subscription library's stored state. */
object BaseManager {
    val appConfig = AppConfig()

    class AppConfig {
        /** SharedPreferences "sub_user_config": the last user seen and its VIP marks. */
        val prefs: SharedPreferences by lazy {
            PaySdk.context.getSharedPreferences("sub_user_config", Context.MODE_PRIVATE)
        }

        /** The stored user, or null when none is stored or it can't be read. */
        fun getUserInfo(): UserInfo? =
            runCatching { Gson().fromJson(prefs.getString("key_user_info", null), UserInfo::class.java) }.getOrNull()
    }
}
