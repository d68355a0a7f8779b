package com.base.subscribe.manager

import android.content.Context
import android.content.SharedPreferences
import com.tools.pay.PaySdk

/**
 * The start times of the products' countdowns, kept across runs: a countdown product of interval
 * n hours runs out n hours after it was first shown.
 */
object ProductDownTimeManager {
    private const val HOUR = 3600000L

    private val prefs: SharedPreferences
        get() = PaySdk.context.getSharedPreferences("sub_product_down_time", Context.MODE_PRIVATE)

    /** -1 when the countdown of [tag] has not started. */
    fun getStartTime(tag: String): Long = prefs.getLong(tag, -1L)

    fun saveStartTime(tag: String, time: Long) {
        prefs.edit().putLong(tag, time).apply()
    }

    fun resetStartTime(tag: String) {
        prefs.edit().remove(tag).apply()
    }

    /** The ms left of the countdown of [tag] (started now if it had not); 0 once it ran out. */
    fun getAllRemainderTime(tag: String, interval: Int): Long {
        var start = getStartTime(tag)
        if (start == -1L) {
            start = System.currentTimeMillis()
            saveStartTime(tag, start)
        }
        return (start + interval * HOUR - System.currentTimeMillis()).coerceAtLeast(0L)
    }

    fun isTimeEnd(tag: String, interval: Int): Boolean {
        val start = getStartTime(tag)
        return start != -1L && start + interval * HOUR <= System.currentTimeMillis()
    }
}
