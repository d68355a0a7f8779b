/*
 * Converts dp to whole pixels, caching the screen density on first use.
 */
package app.util2

import android.content.Context
import kotlin.jvm.JvmStatic

object DpUtil {

    var density = 0f

    @JvmStatic
    fun dpToPx(context: Context, dpValue: Float): Int {
        if (dpValue <= 0) {
            return 0
        }
        if (density == 0f) {
            density = context.getResources().displayMetrics.density
        }
        // Adding 0.5 rounds, e.g. 10dp at density 2.75 gives 28.
        return (dpValue * density + 0.5f).toInt()
    }
}
