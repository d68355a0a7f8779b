package app.model

import android.util.Log

/**
 * The pay and login pages' log lines, each with a tag and a message, at its level.
 */
object LogUtil {
    fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
