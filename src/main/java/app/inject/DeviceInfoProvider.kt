package app.inject

import appinfo.DeviceUtils
import com.quarolia.truetimecamera.AppInitializer
import app.report2.IdProvider2

/**
 * 设备信息的提供者
 * @param app AppInitializer
 */
class DeviceInfoProvider(private val app: AppInitializer): IdProvider2 {
    override fun getOaid(): String {
        return DeviceUtils.getNetworkOperator(app.app.applicationContext)
    }

    /**
     * Reads through the application context, so no activity is held for this lookup.
     */
    override fun getAndroidId(): String {
        return DeviceUtils.getAndroidId(app.app.applicationContext)
    }
}
