/*
 * Every logging entry funnels into log, debug or error. Each of these asks LogPrintFlagLambda
 * afresh before writing at info, debug or error level.
 */
package phonelogin.ui

import android.util.Log

/** The phone-login library's log lines, written only while PhoneLoginHelper.isLogPrint is set. */
object LogHelper {
    private const val TAG = "PhoneLoginHelper"

    /**
     * lazyLogger caches the flag's first value, but none of the writing methods read it.
     */
    @JvmField
    val lazyLogger: Lazy<Boolean> = lazy(LogPrintFlagLambda)

    @JvmStatic
    fun log(msg: String) = log(TAG, msg)

    @JvmStatic
    fun log(tag: String, msg: String) {
        if (LogPrintFlagLambda()) Log.i(tag, msg)
    }

    @JvmStatic
    fun info(msg: String) = log(TAG, msg)

    @JvmStatic
    fun printLog(tag: String, msg: String) = log(tag, msg)

    @JvmStatic
    fun d(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (LogPrintFlagLambda()) Log.d(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        if (LogPrintFlagLambda()) Log.e(tag, msg)
    }
}
