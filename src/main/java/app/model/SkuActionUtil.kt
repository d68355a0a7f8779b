package app.model

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.flow.LaunchBlock
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import phonelogin.ui.DebouncedClickListener
import phonelogin.ui.KeyboardHeightListener
import phonelogin.ui.KeyboardLayoutListener
import app.report2.ProcessUtils
import app.report2.SdkCore

object SkuActionUtil {
    lateinit var application:Application
    var lastInvisibleHeight = 0

    fun getDecorViewInvisibleHeight(window: Window?): Int {
        if (window == null) {
            return 0
        }
        val decorView = window.decorView
        val outRect = Rect()
        decorView.getWindowVisibleDisplayFrame(outRect)
        var naviHeight = 0
        Log.d(
            "ZooKeyboardUtils",
            "getDecorViewInvisibleHeight: " + (decorView.bottom - outRect.bottom)
        )
        val heightDifference = Math.abs(decorView.bottom - outRect.bottom)
        //判断屏幕是否带底部导航
        val rootWindowInsets = ViewCompat.getRootWindowInsets(decorView)
        if (rootWindowInsets != null) {
            val insets =
                rootWindowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
            //底部导航高度
            naviHeight = Math.abs(insets.bottom - insets.top)
        }
        var current: Int
        val resources: Resources = decorView.context.resources
        //获取状态栏高度
        val result = resources.getIdentifier("status_bar_height", "dimen", "android")
        current = if (result > 0) {
            resources.getDimensionPixelSize(result)
        } else {
            0
        }
        val isFull = heightDifference <= naviHeight + current
        if (isFull) {
            lastInvisibleHeight = heightDifference
            return 0
        }
        return heightDifference - lastInvisibleHeight
    }

    /**
     * 使用 AES 加密手机号
     * @param phoneNum 要加密的手机号
     * @return 加密后的手机号（Base64 编码）
     */
    fun encryptPhoneNum(phoneNum: String): String? {
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val secretKey = SecretKeySpec("AES_KEY_16_BYTES".toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            val encrypted = cipher.doFinal(phoneNum.toByteArray())
            android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP)
        } catch (e: java.lang.Exception) {
            println("Error encode: $e")
            null
        }
    }


    // 支付成功
    fun reportPaySuccess(payType: Int) {
        LogUtil.log("XhReport", "event = pay_success")
        if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
            SdkCore.onEvent("pay_success", null, false)
        }
        when (payType) {
            0 -> {
                LogUtil.log("XhReport", "event = pay_success_w")
                if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
                    SdkCore.onEvent("pay_success_w", null, false)
                }
            }

            5 -> {
                LogUtil.log("XhReport", "event = pay_success_hw")
                if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
                    SdkCore.onEvent("pay_success_hw", null, false)
                }
            }

            7 -> {
                LogUtil.log("XhReport", "event = pay_success_honor")
                if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
                    SdkCore.onEvent("pay_success_honor", null, false)
                }
            }

            else -> {
                LogUtil.log("XhReport", "event = pay_success_a")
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
        while (maxBytesPerPart < remainingBytes.size) {
            val partBytes = if (maxBytesPerPart >= remainingBytes.size) {
                remainingBytes
            } else {
                remainingBytes.copyOf(maxBytesPerPart)
            }

            // 处理UTF-8编码可能出现的截断问题
            val partStr = String(partBytes).let {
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0+ 直接跳转到应用通知设置
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
            context.startActivity(intent)
        }
    }

    /**
     * 启动打开web页面
     */
    fun openPhoneLoginWeb(context: Context,bundle: Bundle){
        val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
    fun View.setDebouncedClickListener(
        action: (View) -> Unit
    ) {
        setOnClickListener(DebouncedClickListener(this, action))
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

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK // 黑色背景
    }

    /**
     * 添加键盘高度监听器
     */
    fun addKeyboardListener(window: Window?, listener: KeyboardHeightListener) {
        if (window == null) {
            return
        }
        val flags = window.attributes.flags
        val hasNoLimits = flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0
        if (hasNoLimits) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val scrollToView = window.findViewById<FrameLayout>(android.R.id.content)
        val viewTreeObserver = scrollToView.viewTreeObserver
        val array = intArrayOf(getDecorViewInvisibleHeight(window))
        val globalLayoutListener = KeyboardLayoutListener(window, array, listener)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        scrollToView.setTag(-8, globalLayoutListener)
    }

    fun i9.a0_2.launchWithInit(init: LambdaRefs.() -> Unit) {
        val dispatchers = i9.p0_2.a
        val context = n9.s_2.a
        val refs = LambdaRefs()
        refs.init()
        val handler = CoroutineErrorHandler(refs)
        r0.b_2.d(this, handler, null, LaunchBlock(context, refs, null), 2)
    }
    /**
     * 防止快速连续点击
     * @param interval 防抖时间间隔
     * @return true表示是快速点击，应该忽略；false表示正常点击
     */
    fun View.isFastClick(interval: Long): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        val lastClickTime = getTag(R.id.pl_view_last_click_time) as? Long ?: 0L
        return if (currentTime - lastClickTime < interval) {
            true
        } else {
            setTag(R.id.pl_view_last_click_time, currentTime)
            false
        }
    }

    /**
     * 删除键盘高度监听器
     */
    fun removeKeyboardListener(window: Window?) {
        if (window == null) {
            return
        }
        val flags = window.attributes.flags
        val hasNoLimits = flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0
        if (hasNoLimits) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val scrollToView = window.findViewById<FrameLayout>(android.R.id.content)
        val listener = scrollToView.getTag(-8)
        if (listener is ViewTreeObserver.OnGlobalLayoutListener) {
            val viewTreeObserver = scrollToView.viewTreeObserver
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
