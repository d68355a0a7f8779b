package appinfo

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import oaid.OaidHelper

/** Device ids the pay and report set-up need. */
object DeviceUtils {

    /** The device's OAID, through the vendor OAID service; "" when there is none. */
    fun fetchOaid(context: Context, callback: OaidCallback) {
        OaidHelper.fetchOaid(context, callback)
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The id this device is known by when no other is at hand: its Android id. */
    fun getDeviceId(context: Context): String = getAndroidId(context)
}
