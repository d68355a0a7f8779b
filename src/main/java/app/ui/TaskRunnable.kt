/*
 * Runs one deferred action chosen by type: 0 refreshes a SettingItem, 1 re-enables a TextView, and
 * any other value schedules a retry.
 */
package app.ui

import android.widget.TextView
import app.report2.RetryLoader

class TaskRunnable(val type: Int, val target: Any?) : Runnable {
    override fun run() {
        when (type) {
            // The target is cast by type, so a target that does not match its type throws
            // ClassCastException.
            0 -> (target as SettingItem).refresh()
            1 -> {
                val textView = target as TextView
                textView.isEnabled = true
            }
            else -> (target as RetryLoader).scheduleRetry(true)
        }
    }
}
