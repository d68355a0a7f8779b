/*
 * Offers payment helpers: a server-time fallback, a new-user flag, a cached IP blacklist check and
 * timestamp parsing. checkIp launches on PayUserManager.scope, while checkIpSync suspends. Both
 * store the result of queryIpBlack in isIpBlack, so later calls without force reuse it. A timeout
 * or a null strategy response leaves the cache null, so the next call queries again.
 */
package com.tools.pay.utils

import com.tools.pay.AppSettings
import com.tools.pay.PayUserManager
import com.tools.pay.entity.StrategyResult
import com.tools.pay.net.Request
import kotlinx.coroutines.withTimeoutOrNull
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

object PayTool {
    fun getRecentlyServerTime(): Long {
        val serverTime = AppSettings.serverTime
        // A stored time of zero or less falls back to the device clock.
        if (serverTime > 0) return serverTime
        return System.currentTimeMillis()
    }

    fun isNewUser(): Boolean = AppSettings.newUser

    fun checkIp(force: Boolean = false, timeout: Long = 1500, callback: ((Boolean?) -> Unit)? = null) {
        if (!force && isIpBlack != null) {
            callback?.invoke(isIpBlack)
            return
        }
        PayUserManager.scope.launch {
            isIpBlack = withTimeoutOrNull(timeout) {
                queryIpBlack()
            }
            // Runs inside the launched coroutine, not on the caller's thread, and may pass null.
            callback?.invoke(isIpBlack)
        }
    }

    /** 挂起版本：force=true 重新请求；timeout：超时毫秒 */
    suspend fun checkIpSync(force: Boolean = false, timeout: Long = 1500): Boolean? {
        if (force || isIpBlack == null) isIpBlack = withTimeoutOrNull(timeout) {
            queryIpBlack()
        }
        return isIpBlack
    }

    /**
     * 解析时间
     * - 支持十进制 epoch（毫秒，首尾空白会被去除）
     * - 支持 "yyyy-MM-dd'T'HH:mm:ss.SSS+ZZ:ZZ" 或 "+ZZZZ"
     */
    fun parseToEpochMillisOrNull(input: String?): Long? {
        // 1) 预处理输入
        val s = input?.trim().orEmpty()
        if (s.isEmpty()) return null

        // 2) 尝试按纯十进制毫秒时间戳解析
        s.toLongOrNull()?.let { return it }

        // 3) 尝试用 SimpleDateFormat 解析两种常见时区写法
        return runCatching {
            // 将末尾形如 +ZZ:ZZ -> +ZZZZ，便于使用 Z（不带冒号）解析
            val normalized = OFFSET_COLON_REGEX.replace(s, "$1$2")
            // Non-lenient parsing rejects out-of-range fields such as month 13; any parse
            // exception is caught by runCatching and yields null.
            val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply {
                isLenient = false
            }
            fmt.parse(normalized)?.time
        }.getOrNull()
    }

    suspend fun queryIpBlack(): Boolean? {
        val response: StrategyResult? = Request.queryStrategy()
        return response?.isBlack()
    }


    /**
     * A trailing "+05:30" matches as "+05" and "30", giving "+0530".
     */
    private val OFFSET_COLON_REGEX = Regex("([+-]\\d{2}):(\\d{2})$")
    /**
     * Null means not yet known; only checkIp and checkIpSync assign it.
     */
    var isIpBlack: Boolean? = null
        private set
}
