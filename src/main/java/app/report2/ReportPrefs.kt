package app.report2

import android.content.Context
import android.content.SharedPreferences

/**
 * The report SDK's stored values: counts and times per event or loader key, and the configs the
 * server hands out.
 */
object ReportPrefs {

    @JvmStatic
    val prefs: SharedPreferences
        get() = SdkCore.context.getSharedPreferences("fun_report_sdk", Context.MODE_PRIVATE)

    @JvmStatic
    fun getEventCount(key: String): Int = prefs.getInt("key_event_count_$key", 0)

    @JvmStatic
    fun setEventTime(key: String, time: Long) {
        prefs.edit().putLong("key_event_time_$key", time).apply()
    }

    /** The stored /ibu result, or null before one was stored. */
    @JvmStatic
    fun getIbuConfig(): String? = prefs.getString("key_ibu_config", null)
}
