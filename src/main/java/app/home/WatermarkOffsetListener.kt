package app.home

import app.util5.DpUtils
import com.quarolia.truetimecamera.home.HomeActivity

/**
 * Offset change listener for the watermark suit.
 * Sets the watermark suit's offset view to the screen width minus the given value.
 */
class WatermarkOffsetListener(private val activity: HomeActivity) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        // Compute the new width based on the incoming offset value
        val width = DpUtils.screenWidth(activity) - offset

        // Update the watermark suit's offset view
        activity.binding.watermarkSuit.run {
            // A 1080 screen width with an offset of 200 sets the offset view to 880.
            binding.offsetView.offset = width
        }
    }
}
