/*
 * Groups helpers for money formatting from cents, status bar styling, access to the settings and
 * feature-flag singletons, quiet closing, throttled clicks, a seeded string hash, dp conversion
 * and screen height lookup. None of them keeps state of its own; each call reads the current
 * window, activity or singleton values. dpToPxInt reads display metrics through
 * SubInitManager.appContext, so that context must be set before it is called.
 */
package app.model

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.config.SettingsStore
import app.util5.bindClick
import com.base.subscribe.SubInitManager
import java.io.Closeable
import java.io.IOException
import java.math.BigDecimal

object SubUtils {
    /**
     * 分转元.
     *
     * @param cents 金额（分）
     * @return 转化后的金额，例如原本的2100转变成21
     */
    fun formatCentsToYuan(cents: String): String {
        if (TextUtils.isEmpty(cents)) {
            return ""
        }
        // Non-numeric input throws NumberFormatException from toLong. Division by 100 is exact and
        // toPlainString avoids exponent notation: "2150" gives "21.5" and "5" gives "0.05".
        return BigDecimal.valueOf(cents.toLong()).divide(BigDecimal(100)).toPlainString()
    }

    /**
     * 设置沉浸去通知栏
     */
    fun setImmersiveStatusBar(window: Window, isDark: Boolean) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Dark mode adds the light-status-bar flag for dark icons and drops LAYOUT_STABLE. Both
        // modes lay content out under the status bar, which is then made transparent.
        if (isDark) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = Color.TRANSPARENT
    }

    fun getAppConfig(): SettingsStore {
        return SettingsStore.lazyInstance.value as SettingsStore
    }

    fun getFeatureFlags(): FeatureFlags {
        return FeatureFlags.lazyInstance.value as FeatureFlags
    }

    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (io: IOException) {
            // Only IOException is logged and swallowed; other exceptions still propagate, and a
            // null closeable does nothing.
            LogUtil.debug("IOUtil", "closeSecure IOException")
        }
    }

    /**
     * 防抖
     *
     */
    fun setThrottledClickListener(view: View, block: (View) -> Unit) {
        // 500 ms is the interval of bindClick.
        view.bindClick(block)
    }

    /**
     * "a" has hashCode 97, so seed 1 gives 98 * 31 = 3038; large values wrap around as Int
     * arithmetic does.
     */
    fun computeStringHash(input: String, seed: Int): Int {
        // The outlined hash step of the decompiled code: (hash + seed) * 31.
        return (input.hashCode() + seed) * 31
    }

    fun dpToPxInt(dp: Int): Int {
        // The float result is truncated, so at density 2.625 one dp gives 2 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            SubInitManager.appContext.resources.displayMetrics
        ).toInt()
    }

    fun getScreenHeight(activity: Activity): Int {
        // API 30 and later read Activity.display, while older versions use the window manager's
        // default display. Returns 0 when no window manager is available and -1 when no display is
        // found; otherwise it returns the height in pixels from getMetrics.
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display
        } else {
            @Suppress("DEPRECATION")
            val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return 0
            wm.defaultDisplay
        } ?: return -1

        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        return metrics.heightPixels
    }
}
