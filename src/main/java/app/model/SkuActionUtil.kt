/*
 * Groups unrelated app helpers in one singleton: remembering the last chosen pay channel,
 * reporting payment-success analytics events, splitting long log messages into parts, opening
 * notification settings, styling the system bars, and launching a coroutine with an error handler.
 * The pay-success reporter sends its events through SdkCore, and each send happens only when the
 * call runs in the main process. The only shared state is payChannel, which only savePayChannel
 * writes. No method relies on another having been called first.
 */
package app.model

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.flow.launchBlock
import app.report2.ProcessUtils
import app.report2.SdkCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SkuActionUtil {

    /** The pay channel of the SKU last chosen on the single-product page. */
    var payChannel: Int = -1
        /**
         * Writes go only through savePayChannel, and the value stays -1 until its first call.
         */
        private set

    fun savePayChannel(channel: Int) {
        payChannel = channel
    }

    // 支付成功
    fun reportPaySuccess(payType: Int) {
        // The log line is written in every process, while each event send below is gated by its
        // own main-process check.
        LogUtil.info("XhReport", "event = pay_success")
        if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
            SdkCore.onEvent("pay_success", null, false)
        }
        // One channel event follows the general one: payType 0 gives pay_success_w, 5 gives
        // pay_success_hw, 7 gives pay_success_honor, and any other value, including -1, gives
        // pay_success_a.
        when (payType) {
            0 -> {
                LogUtil.info("XhReport", "event = pay_success_w")
                if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
                    SdkCore.onEvent("pay_success_w", null, false)
                }
            }

            5 -> {
                LogUtil.info("XhReport", "event = pay_success_hw")
                if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
                    SdkCore.onEvent("pay_success_hw", null, false)
                }
            }

            7 -> {
                LogUtil.info("XhReport", "event = pay_success_honor")
                if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
                    SdkCore.onEvent("pay_success_honor", null, false)
                }
            }

            else -> {
                LogUtil.info("XhReport", "event = pay_success_a")
                if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
                    SdkCore.onEvent("pay_success_a", null, false)
                }
            }
        }
    }

    /**
     * 分段打印长日志
     */
    fun logLongMessage(priority: Int, tag: String, msg: String) {
        val maxLengthPerPart = 1000
        // Messages under 1000 characters print as they are; longer ones still print in one call
        // when they encode to at most 4000 bytes, so splitting only starts above 4000 bytes.
        if (msg.length < maxLengthPerPart) {
            Log.println(priority, tag, msg)
            return
        }

        var partIndex = 1
        var remainingBytes = msg.toByteArray()
        val maxBytesPerPart = 4000
        if (maxBytesPerPart >= remainingBytes.size) {
            Log.println(priority, tag, msg)
            return
        }
        // For 9000 ASCII bytes, part 1 takes 4000 bytes, drops one character and prints 3999,
        // leaving 5001; part 2 leaves 1002; the loop then stops and the final call prints those
        // 1002 bytes as part 3.
        while (maxBytesPerPart < remainingBytes.size) {
            val partBytes = if (maxBytesPerPart >= remainingBytes.size) {
                remainingBytes
            } else {
                remainingBytes.copyOf(maxBytesPerPart)
            }

            // 处理UTF-8编码可能出现的截断问题
            val partStr = String(partBytes).let {
                // Dropping the last decoded character discards a multi-byte character cut at the
                // 4000-byte boundary, and a whole character that was dropped reappears at the
                // start of the next part.
                if (partBytes.size < remainingBytes.size) it.substring(
                    0,
                    it.length - 1
                ) else it
            }

            Log.println(
                priority,
                tag,
                String.format("[ 分段打印(%s) ] ==> %s", partIndex, partStr)
            )
            // The offset comes from re-encoding what was printed, so the next part starts right
            // after the printed text.
            remainingBytes = remainingBytes.copyOfRange(partStr.toByteArray().size, remainingBytes.size)
            partIndex++
        }
        // 打印最后剩余部分
        Log.println(
            priority,
            tag,
            String.format("[ 分段打印(%s) ] ==> %s", partIndex, String(remainingBytes))
        )
    }

    /**
     * 跳转应用的系统通知设置
     * @param context 上下文
     */
    fun openNotificationSettings(context: Context) {
        try {
            val intent = Intent()
            // Below N the intent has no action or target, so it cannot resolve, and the catch
            // opens the app details page instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0+ 直接跳转到应用通知设置
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            //  Fallback：跳转到应用详情页
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", context.packageName, null)
            }
            // This fallback call is not guarded, so a failure here propagates to the caller.
            context.startActivity(intent)
        }
    }

    /**
     * 显示状态栏和导航栏，状态栏透明，导航栏黑色
     */
    fun setImmersiveStatusBar(window: Window) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)

        //显示状态栏和导航栏
        controller.show(WindowInsetsCompat.Type.statusBars())
        controller.show(WindowInsetsCompat.Type.navigationBars())

        // 状态栏使用深色图标，适用于浅色背景
        controller.isAppearanceLightStatusBars = true

        // LAYOUT_FULLSCREEN lets content draw under the status bar, so with the transparent color
        // the page background shows behind the status icons.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK // 黑色背景
    }

    fun launchWithInit(scope: CoroutineScope, init: LambdaRefs.() -> Unit) {
        val context = Dispatchers.Main
        // init runs synchronously on the caller's thread before the launch, so refs is fully set
        // up when CoroutineErrorHandler is built from it.
        val refs = LambdaRefs()
        refs.init()
        val handler = CoroutineErrorHandler(refs)
        // The handler is attached to this launch, and launchBlock receives Dispatchers.Main
        // together with the same refs.
        scope.launch(handler) { launchBlock(context, refs) }
    }
}
