/*
 * Supplies the system display density in dpi as a decimal string on each call.
 */
package phonelogin.ui

import android.content.res.Resources

internal object DensityDpiProvider : Function0<String> {
    override fun invoke(): String = Resources.getSystem().displayMetrics.densityDpi.toString()
}
