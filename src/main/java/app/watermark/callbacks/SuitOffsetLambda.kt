/*
 * Subtracts the offset from the screen height and lays the watermark out within that height, e.g.
 * 2000 minus 800 passes 1200.
 */
package app.watermark.callbacks

import app.util5.DpUtils
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity
import com.quarolia.truetimecamera.watermark.ui.WatermarkSuitView

class SuitOffsetLambda(private val activity: WatermarkSaveActivity) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        val suit: WatermarkSuitView = activity.binding.watermark
        val i = DpUtils.screenHeight(activity) - offset
        suit.foregroundLayout.layoutWaterMarkInVisibleRect(i)
    }
}
