/*
 * Supplies the device model name from Build.MODEL on each invocation.
 */
package phonelogin.ui

import android.os.Build

internal object DeviceModelProvider : Function0<String> {
    override fun invoke(): String = Build.MODEL
}
