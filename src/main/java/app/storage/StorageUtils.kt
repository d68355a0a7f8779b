package app.storage

import android.content.Context
import app.session.SessionInfo

/** Values of the pay session, kept in the app's private preferences. */
object StorageUtils {
    fun putString(context: Context, session: SessionInfo, key: String, value: String) {
        context.getSharedPreferences("pay_storage", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
