/*
 * Writes info-level lines under the fixed "report" tag; the tagged forms prefix
 * "{thread}[subTag]", and the vararg forms join their parts with spaces first.
 */
package app.log.util

import android.util.Log
import app.report.ReportManager

object ReportLogger {

    /**
     * Read once when the object initialises, so later changes to ReportManager.enabled do not
     * switch logging on or off.
     */
    val enabled = ReportManager.enabled

    @JvmStatic
    fun log(subTag: String, msg: String) {
        if (enabled) {
            // On thread main with subTag pay this gives "{main}[pay] msg".
            val tag = StringBuffer()
                .append("{").append(Thread.currentThread().name).append("}")
                .append("[").append(subTag).append("]")
                .toString()
            Log.i("report", "$tag $msg")
        }
    }

    @JvmStatic
    fun log(msg: String) {
        if (enabled) {
            Log.i("report", msg)
        }
    }

    /**
     * The parts joined with spaces, e.g. ("trackId =", 7) gives "trackId = 7".
     */
    @JvmStatic
    fun logParts(vararg parts: Any?) {
        log(parts.joinToString(" "))
    }

    @JvmStatic
    fun warn(subTag: String, vararg parts: Any?) {
        log(subTag, parts.joinToString(" "))
    }
}
