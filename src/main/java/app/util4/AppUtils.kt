/*
 * Top-level helpers are compiled into a class named AppUtils. reportHeartbeat enqueues at most one
 * heartbeat report per calendar day and keeps the last trigger time in ReportPrefs.
 * isExternalStorageAvailable tells whether external storage is mounted.
 */
@file:JvmName("AppUtils")

package app.util4

import android.os.Environment
import app.report2.ReportDispatcher
import app.report2.ReportPrefs
import java.util.Calendar
import app.log.util.ReportLogger

fun reportHeartbeat() {
    val curTriggerTime = ReportPrefs.prefs.getLong(
        "key_heartbeat_trigger_time",
        0L
    )
    val nowTime = System.currentTimeMillis()
    ReportLogger.log("check heartbeat")
    // A stored value of 0 means no heartbeat has been recorded, so the first call always reports.
    if (curTriggerTime != 0L) {
        val oldCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = curTriggerTime }
        val newCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = nowTime }
        // Days are compared in the default time zone. A trigger at 23:59 followed by a call at
        // 00:01 the next day gives a different day of year, so that second call reports again.
        if (oldCalendar.get(Calendar.ERA) == newCalendar.get(Calendar.ERA) &&
            oldCalendar.get(Calendar.YEAR) == newCalendar.get(Calendar.YEAR) &&
            oldCalendar.get(Calendar.DAY_OF_YEAR) == newCalendar.get(Calendar.DAY_OF_YEAR)
        ) {
            //当天已上报
            return
        }
    }
    // The timestamp is saved before the report is enqueued, and apply() writes it asynchronously.
    ReportPrefs.prefs.edit().putLong("key_heartbeat_trigger_time", nowTime).apply()
    ReportLogger.log("report heartbeat")
    ReportDispatcher.enqueue("xh_heartbeat", nowTime, null)
}

/**
 * 外部存储是否可用
 */
fun isExternalStorageAvailable(): Boolean {
    return Environment.getExternalStorageState()?.run {
        // A read-only mount also counts as available.
        isEmpty() .not() && (equals(Environment.MEDIA_MOUNTED) || equals(Environment.MEDIA_MOUNTED_READ_ONLY))
    } == true && Environment.getExternalStorageDirectory() != null
}
