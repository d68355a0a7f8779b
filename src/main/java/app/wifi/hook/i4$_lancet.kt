/*
 * Declares another Lancet proxy that makes WifiManager.getConnectionInfo return null. Callers must
 * therefore handle a missing WifiInfo.
 */
package app.wifi.hook

import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import me.ele.lancet.base.Scope
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

/**
 * WiFi 连接信息 Hook：返回 null
 */
internal class `i4$_lancet` private constructor() {
    companion object {
        @JvmStatic
        @Proxy("getConnectionInfo")
        @TargetClass(value = "android.net.wifi.WifiManager", scope = Scope.SELF)
        fun com_quarolia_truetimecamera_utils_AopHookUtils_getConnectionInfo(wifiManager: WifiManager?): WifiInfo? {
            // Null whatever manager is passed, including a null one.
            return null
        }
    }
}
