package util

import model.formatTime

object TimeFormatUtils {
    /** An epoch-ms time in the pattern. */
    fun formatTimestamp(pattern: String, timestamp: Long): String = formatTime(pattern, timestamp)
}
