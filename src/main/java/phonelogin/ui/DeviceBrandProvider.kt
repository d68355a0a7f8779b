/*
 * Supplies the device brand from Build.BRAND each time it is invoked.
 */
package phonelogin.ui

import android.os.Build

internal object DeviceBrandProvider : Function0<String> {
    override fun invoke(): String = Build.BRAND
}
