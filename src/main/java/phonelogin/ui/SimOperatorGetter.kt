/*
 * Returns the SIM operator string from the application's TelephonyManager, or "0" if reading it
 * throws; the service lookup itself is outside the try.
 */
package phonelogin.ui

import android.content.Context
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

object SimOperatorGetter : () -> Any {
    override fun invoke(): Any {
        val mTelephonyManager = (PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        return try {
            mTelephonyManager.simOperator
        } catch (e: Exception) {
            "0"
        }
    }
}
