package phonelogin.ui

import app.model.PhoneLoginUtils
import java.util.UUID

/**
 * The device id the login server knows this device by (header "adid"): the kind ("2" from the
 * Android ID, "9" random) and an MD5, made once and kept under "key_udid".
 */
object DeviceIdCache {
    @Volatile
    var deviceId: String = ""

    fun createDeviceId(type: String, androidId: String): String {
        val seed = androidId.ifEmpty { UUID.randomUUID().toString() }
        deviceId = type + PhoneLoginUtils.md5(seed)
        PreferenceStore.instance.preferences.edit().putString("key_udid", deviceId).apply()
        return deviceId
    }
}
