/*
 * Sends each log line to Android's debug log under the given tag.
 */
package app.config

import android.util.Log

object ConfigLogger {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
