package app.home

import app.util5.DpUtils
import com.quarolia.truetimecamera.home.HomeActivity

/**
 * Height listener of the watermark edit sheet: the watermark moves into the part of the preview
 * that the sheet leaves visible.
 */
class WatermarkOffsetListener(private val activity: HomeActivity) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        // The visible part ends where the sheet begins: a 2000 px screen with a 600 px sheet
        // leaves 1400.
        val visibleBottom = DpUtils.screenHeight(activity) - offset
        activity.binding.watermarkSuit.foregroundLayout.layoutWaterMarkInVisibleRect(visibleBottom)
    }
}
