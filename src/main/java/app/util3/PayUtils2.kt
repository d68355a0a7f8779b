/*
 * Gathers stateless helpers: reading an Android system property through reflection, pulling a
 * trade token out of a result string and storing it, finding fields and methods up a class
 * hierarchy, mapping network failures to NetworkException codes, and checking for media content
 * URIs. saveTradeToken depends on parseTradeToken, then reports and swallows any error instead of
 * passing it on. mapException is the one helper that reaches shared state, through
 * RetrofitProvider's handler.
 */
package app.util3

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.log.TraceFileUtils
import app.util5.NetworkException
import com.quarolia.truetimecamera.base.network.exception.StatusCodeException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import app.config2.RetrofitProvider
import app.track.TrackUtils
import app.session.SessionInfo
import app.storage.StorageUtils
import app.errors.NetworkTimeoutError

object PayUtils2 {

    /**
     * Calls the hidden SystemProperties.get(key, default) through reflection with an empty
     * default. Any exception during the lookup also yields an empty string.
     */
    @SuppressLint("PrivateApi")
    fun getSystemProperty(property: String): String? {
        return try {
            val spCls = Class.forName("android.os.SystemProperties")
            val method =
                spCls.getMethod("get", String::class.java, String::class.java)
            method.invoke(spCls, property, "") as String?
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Only a non-empty token is written, under pref_trade_token. Any Throwable, including one from
     * storage, is reported and logged instead of reaching the caller.
     */
    fun saveTradeToken(context: Context, common: SessionInfo, alipayResult: String) {
        try {
            // alipayResult is ';'-separated and holds a part like result={...&trade_token="..."&...}
            val result = parseTradeToken(alipayResult)
            TraceFileUtils.logMessage("mspl", "trade token: $result")
            if (!TextUtils.isEmpty(result)) {
                StorageUtils.putString(context, common, "pref_trade_token", result!!)
            }
        } catch (e: Throwable) {
            TrackUtils.reportError(common, "biz", "SaveTradeTokenError", e)
            TraceFileUtils.logThrowable(e)
        }
    }

    //解析trade_token
    fun parseTradeToken(result: String?): String? {
        // Null or empty input returns null without splitting.
        if (TextUtils.isEmpty(result)) {
            return null
        }
        // dropLastWhile removes trailing empty pieces, matching Java's split behavior.
        val resultArray =
            result!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        var tradeToken: String? = null

        // The outer loop never breaks early, so if several result={...} parts hold a token, the
        // last one wins.
        for (resultValue in resultArray) {
            if (resultValue.startsWith("result={") && resultValue.endsWith("}")) {
                // The substring starts at 8, the length of result={, and drops the closing brace.
                val result1 =
                    resultValue.substring(8, resultValue.length - 1).split("&".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()

                for (result1Res in result1) {
                    // The quoted form is checked first: 13 is the length of trade_token=" and the
                    // final quote is cut. For example, trade_token="abc" and trade_token=abc both
                    // give abc.
                    if (result1Res.startsWith("trade_token=\"") && result1Res.endsWith("\"")) {
                        tradeToken = result1Res.substring(13, result1Res.length - 1)
                        break
                    } else if (result1Res.startsWith("trade_token=")) {
                        tradeToken = result1Res.substring("trade_token=".length)
                        break
                    }
                }
            }
        }
        return tradeToken
    }

    /**
     * Walks from the runtime class up through each superclass and returns the first field declared
     * with that name, made accessible. A private field of an ancestor is found this way. Null
     * means no class in the chain declares it.
     */
    fun findField(instance: Any, name: String): Field? {
        var clazz: Class<*>? = instance.javaClass
        while (clazz != null) {
            try {
                val field = clazz.getDeclaredField(name)
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                return field
            } catch (e: NoSuchFieldException) {
                // not declared here, look in the superclass
            }
            clazz = clazz.superclass
        }
        return null
    }

    /**
     * Does the same upward search for a declared method, matching the name and the exact parameter
     * types. The nearest declaration wins, and a private one in a superclass is still found.
     */
    fun findMethod(instance: Any, name: String, vararg parameterTypes: Class<*>): Method? {
        var clazz: Class<*>? = instance.javaClass
        while (clazz != null) {
            try {
                val method = clazz.getDeclaredMethod(name, *parameterTypes)
                if (!method.isAccessible) {
                    method.isAccessible = true
                }
                return method
            } catch (e: NoSuchMethodException) {
                // not declared here, look in the superclass
            }
            clazz = clazz.superclass
        }
        return null
    }

    /**
     * Socket, unknown-host and timeout failures become a NetworkException with one code, and
     * NetworkTimeoutError becomes one with another code. A StatusCodeException is first passed to
     * the shared RetrofitProvider handler and then returned unchanged, as is every other
     * throwable.
     */
    fun Throwable.mapException(): Throwable {
        return when (this) {
            is SocketException, is UnknownHostException, is TimeoutException, is SocketTimeoutException -> NetworkException(
                "87"
            )

            is NetworkTimeoutError -> NetworkException("86")
            is StatusCodeException -> {
                RetrofitProvider.handler.invoke(this)
                this
            }

            else -> {
                this
            }
        }
    }

    /**
     * True only for a non-null URI with the content scheme whose authority is exactly media. A
     * content URI from any other authority returns false.
     */
    fun Uri?.isMediaUri(): Boolean {
        return this != null && "content" == scheme &&
                "media" == this.authority
    }

}
