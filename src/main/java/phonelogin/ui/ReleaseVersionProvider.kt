/*
 * Supplies the device's Android release string, such as "14", from Build.VERSION.RELEASE.
 */
package phonelogin.ui

import android.os.Build

object ReleaseVersionProvider : () -> String {
    override fun invoke(): String {
        return Build.VERSION.RELEASE
    }
}
