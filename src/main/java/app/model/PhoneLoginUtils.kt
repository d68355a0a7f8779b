/*
 * Groups mostly stateless helpers around two shared fields. application must be assigned before
 * FeatureFlags or any other reader touches it. lastInvisibleHeight is the baseline that
 * keyboard-height measurement subtracts. addKeyboardListener measures a starting height, attaches
 * a KeyboardLayoutListener to the content view's layout observer and parks it under view tag -8.
 * removeKeyboardListener finds it by that tag and detaches it, so the two calls pair up on the
 * same window. Click throttling keeps its last accepted time in a view tag, and the size and
 * string helpers read PhoneLoginHelper.application rather than this object's field.
 */
package app.model

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import phonelogin.ui.DebouncedClickListener
import phonelogin.ui.KeyboardHeightListener
import phonelogin.ui.KeyboardLayoutListener

/**
 * The phone-login library's helpers (keyboard height, phone encryption, the agreement web page,
 * debounced clicks, sizes, strings). Their code stood among SkuActionUtil's and SubUtils' members.
 */
object PhoneLoginUtils {
    /**
     * lateinit: any read before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var application:Application
    /**
     * Pixels hidden at the last measurement that found no keyboard; later measurements on any
     * window subtract it.
     */
    var lastInvisibleHeight = 0

    @JvmStatic
    fun getDecorViewInvisibleHeight(window: Window?): Int {
        // A null window gives 0 and leaves the baseline unchanged.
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
        // Gap between the decor view's bottom and the visible frame's bottom; an open keyboard and
        // the system bars both fall inside it.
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
        // A gap no taller than navigation bar plus status bar counts as no keyboard, becomes the
        // baseline and returns 0. With bars of 130 and 80 px, a gap of 130 returns 0 and sets the
        // baseline to 130; a later gap of 900 returns 770.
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
        // Any failure, from cipher lookup to encryption, prints the error and returns null, so
        // callers must handle null.
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val secretKey = SecretKeySpec("AES_KEY_16_BYTES".toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            val encrypted = cipher.doFinal(phoneNum.toByteArray())
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP)
        } catch (e: java.lang.Exception) {
            println("Error encode: $e")
            null
        }
    }

    /**
     * 启动打开web页面
     */
    @JvmStatic
    fun openPhoneLoginWeb(context: Context,bundle: Bundle){
        // Every entry of the bundle becomes an extra on the intent.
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
     * 添加键盘高度监听器
     */
    fun addKeyboardListener(window: Window?, listener: KeyboardHeightListener) {
        if (window == null) {
            return
        }
        val flags = window.attributes.flags
        // Infix and binds tighter than !=, so this tests (flags and NO_LIMITS) != 0.
        val hasNoLimits = flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0
        // The flag is cleared before the first measurement and stays cleared afterwards.
        if (hasNoLimits) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val scrollToView = window.findViewById<FrameLayout>(android.R.id.content)
        val viewTreeObserver = scrollToView.viewTreeObserver
        val array = intArrayOf(getDecorViewInvisibleHeight(window))
        val globalLayoutListener = KeyboardLayoutListener(window, array, listener)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // Tag key -8 is how removeKeyboardListener finds this listener. Adding twice on one window
        // overwrites the tag, so only the later listener can be removed.
        scrollToView.setTag(-8, globalLayoutListener)
    }

    /**
     * 防止快速连续点击
     * @param interval 防抖时间间隔
     * @return true表示是快速点击，应该忽略；false表示正常点击
     */
    @JvmStatic
    fun View.isFastClick(interval: Long): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        // A missing or non-Long tag counts as 0, so the first click passes.
        val lastClickTime = getTag(R.id.pl_view_last_click_time) as? Long ?: 0L
        // Only accepted clicks store their time. With a 500 ms interval, clicks at 10000, 10300
        // and 10600 return false, true, false.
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
        // An absent tag, or one holding another kind of object, removes nothing; the tag itself
        // stays set either way.
        if (listener is ViewTreeObserver.OnGlobalLayoutListener) {
            val viewTreeObserver = scrollToView.viewTreeObserver
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    /**
     * 判断是否是平板
     */
    fun isTablet(context: Context): Boolean {
        // Any exception, including the rethrown IllegalArgumentException, reports not a tablet.
        return try {
            val deviceCharacteristics = getDeviceCharacteristics(context)
            deviceCharacteristics.contains("tablet")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reads ro.build.characteristics through reflection on SystemProperties.get. It returns "" on
     * failure, except that IllegalArgumentException is rethrown.
     */
    fun getDeviceCharacteristics(context: Context): String {
        var ret = ""
        try {
            // SystemProperties is reached by reflection through the context's class loader,
            // looking up get(String).
            val cls = context.classLoader.loadClass("android.os.SystemProperties")
            //参数
            val parameter = arrayOfNulls<Class<*>>(1)
            parameter[0] = String::class.java
            val method = cls.getMethod("get", *parameter)
            val arr = arrayOfNulls<String>(1)
            arr[0] = "ro.build.characteristics"
            // get is static, so the receiver passed to invoke is ignored.
            ret = method.invoke(cls, *arr) as String
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (e: Exception) {
        }
        return ret
    }

    /**
     * Reads from PhoneLoginHelper.application, not this object's application field.
     */
    fun getAppString(resId: Int): String {
        return PhoneLoginHelper.application.getString(resId)
    }

    fun md5(data: String): String {
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            val md: MessageDigest = MessageDigest.getInstance("MD5")
            // 计算后获得字节数组
            val bs: ByteArray = md.digest(data.toByteArray())
            // 把数组每一字节转换成16进制连成MD5字符串
            val buf = StringBuffer()
            bs.forEach { it ->
                var tmp: String = Integer.toHexString(it.toInt() and 0xFF)
                if (tmp.length < 2) tmp = "0$tmp"
                buf.append(tmp)
            }
            // The 16-byte digest becomes 32 uppercase hex digits.
            return buf.toString().uppercase()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Without MD5 the input comes back unchanged, not a hash.
        return data
    }

    @JvmStatic
    fun dpToPxFloat(dp: Float): Int {
        // Adding 0.5 before truncating rounds a positive result: 10 dp at density 2.75 is 27.5 px,
        // which becomes 28.
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            PhoneLoginHelper.application.resources.displayMetrics
        ) + 0.5f).toInt()
    }
}
