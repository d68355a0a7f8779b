/*
 * Opens the private phone_login preferences once, on first use of instance, from
 * PhoneLoginHelper.application, which must be set before then.
 */
package phonelogin.ui

import android.content.Context
import android.content.SharedPreferences
import com.callaren.phonelogin.PhoneLoginHelper

/** The phone-login library's own preferences. */
class PreferenceStore private constructor() {
    val preferences: SharedPreferences =
        PhoneLoginHelper.application.getSharedPreferences("phone_login", Context.MODE_PRIVATE)

    companion object {
        val instance: PreferenceStore by lazy { PreferenceStore() }
    }
}
