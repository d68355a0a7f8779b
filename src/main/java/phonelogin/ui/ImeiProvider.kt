/*
 * Reads the IMEI through reflection below API 29; returns an empty string otherwise or on any
 * error.
 */
package phonelogin.ui

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

internal object ImeiProvider : () -> String {
    override fun invoke(): String {
        return try {
            if (Build.VERSION.SDK_INT < 29) {
                val tm = PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val m = tm.javaClass.getMethod("getImei")
                // A null result fails the cast, so it also ends in "".
                m.invoke(tm) as String
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }
}
