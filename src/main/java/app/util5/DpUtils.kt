/*
 * Converts dp to pixels using a cached display density, and reads the screen size in pixels from
 * the default display.
 */
package app.util5

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object DpUtils {
    var density = 0f

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        if (dp <= 0) return 0
        // The density is read on first use and never refreshed.
        if (density == 0f) density = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 plus 0.5,
        // truncated to 5.
        return (dp * density + 0.5f).toInt()
    }

    /**
     * 获取屏幕高度
     */
    @JvmStatic
    fun screenHeight(context: Context): Int {
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            .getMetrics(dm)
        return dm.heightPixels
    }

    @JvmStatic
    fun screenWidth(context: Context): Int {
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            .getMetrics(dm)
        return dm.widthPixels
    }
}
