/*
 * Supplies SdkInitializer with values read fresh on each access: ai from AppInfo, headers with a
 * fixed device entry and the current token, and the app name string. A missing ai or token becomes
 * an empty string.
 */
package app.inject

import android.app.Application
import app.data.AppInfo
import app.helper2.SdkInitializer
import com.quarolia.truetimecamera.AppInitializer
import com.quarolia.truetimecamera.R
import kotlin.jvm.internal.Ref

class RequestInfoProvider(
    private val application: Ref.ObjectRef<Application>,
    private val config: AppInitializer,
) : SdkInitializer {
    override val ai: String
        get() {
            return AppInfo.getInstance(config.app)?.ai ?: ""
        }

    override val headers: LinkedHashMap<String, String>
        get() {
            return linkedMapOf(
                "device" to "phone",
                "api-token" to (config.userManager.getToken() ?: "")
            )
        }

    override val appName: String
        get() {
            return application.element.getString(R.string.mzsyxj_app_a_l)
        }
}
