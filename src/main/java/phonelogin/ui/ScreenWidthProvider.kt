/*
 * Returns a display or window width in pixels from the window manager, or 0 when the application
 * is unset.
 */
package phonelogin.ui

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.callaren.phonelogin.PhoneLoginHelper

internal object ScreenWidthProvider : () -> Int {
    override fun invoke(): Int {
        return PhoneLoginHelper.application?.let {
            val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // API 30 and above use the current window bounds; older releases read the default
            // display's real size, which includes system decorations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                wm.currentWindowMetrics.bounds.width()
            } else {
                val point = Point()
                wm.defaultDisplay.getRealSize(point)
                point.x
            }
        } ?: 0
    }
}
