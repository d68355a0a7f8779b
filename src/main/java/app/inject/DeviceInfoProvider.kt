package app.inject

import app.report2.SdkCore
import appinfo.DeviceUtils
import com.quarolia.truetimecamera.AppInitializer
import app.report2.IdProvider2

/**
 * 设备信息的提供者
 * @param app AppInitializer
 */
class DeviceInfoProvider(private val app: AppInitializer): IdProvider2 {
    /** The OAID the report SDK fetched at its start; "" until it is known. */
    override fun getOaid(): String {
        return SdkCore.oaid ?: ""
    }

    /**
     * Reads through the application context, so no activity is held for this lookup.
     */
    override fun getAndroidId(): String {
        return DeviceUtils.getAndroidId(app.app.applicationContext)
    }
}
