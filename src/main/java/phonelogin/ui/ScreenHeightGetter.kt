/*
 * Returns the full screen height in pixels, looked up through the helper's application context, or
 * 0 when no context is set.
 */
package phonelogin.ui

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.callaren.phonelogin.PhoneLoginHelper

object ScreenHeightGetter : () -> Any {
    override fun invoke(): Any {
        val context = PhoneLoginHelper.application
        var screenHeight = 0
        // API 30 and later read the height of the current window metrics bounds; older versions
        // use the display's real size, which includes system decoration areas.
        if (context != null) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            screenHeight = wm.currentWindowMetrics.bounds.height()
        } else {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val p = Point()
            display.getRealSize(p)
            screenHeight = p.y
        }
        return screenHeight
    }
}
