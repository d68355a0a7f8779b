/*
 * A smooth scroller whose pace comes from a ScrollConfig. Its deceleration time is just dx times
 * the per-pixel rate, with no extra factor.
 */
package app.resource

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SmoothScrollerImpl(
    private val config: ScrollConfig,
    context: Context
) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Dividing by densityDpi and multiplying by 160 turns ms per inch into ms per pixel: 5 at
        // 160 dpi, and about 1.67 at 480 dpi.
        return config.speed / displayMetrics.densityDpi * DisplayMetrics.DENSITY_DEFAULT
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        return super.calculateTimeForScrolling(dx)
    }

    override fun calculateTimeForDeceleration(dx: Int): Int {
        // At 320 dpi, dx 100 gives 100 * 2.5 = 250. The result is truncated.
        return (dx * calculateSpeedPerPixel(config.recyclerView.context.resources.displayMetrics)).toInt()
    }
}
