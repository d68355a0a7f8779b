/*
 * Declares Lancet proxies for two WifiManager calls. getScanResults always yields a new empty
 * mutable list, and getConnectionInfo always yields null, so callers never see scan results or a
 * connection. The class has a private constructor; only the static companion methods are used.
 */
package app.wifi.hook

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import me.ele.lancet.base.Scope
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

/**
 * WiFi 扫描 Hook
 */
internal class `b7$_lancet` private constructor() {
    companion object {
        // 拦截扫描结果获取方法：直接返回空列表
        @JvmStatic
        @Proxy("getScanResults")
        @TargetClass(value = "android.net.wifi.WifiManager", scope = Scope.SELF)
        fun com_quarolia_truetimecamera_utils_AopHookUtils_getScanResults(wifiManager: WifiManager?): MutableList<ScanResult> {
            // A fresh list each call, so callers may add to it without sharing state.
            return mutableListOf<ScanResult>()
        }

        // 拦截连接信息获取方法：返回 null
        @JvmStatic
        @Proxy("getConnectionInfo")
        @TargetClass(value = "android.net.wifi.WifiManager", scope = Scope.SELF)
        fun com_quarolia_truetimecamera_utils_AopHookUtils_getConnectionInfo(wifiManager: WifiManager?): WifiInfo? {
            return null
        }
    }
}
