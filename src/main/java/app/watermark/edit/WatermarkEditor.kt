/*
 * Tracks a watermark's bitmap, size, position, orientation and gesture state against a
 * WatermarkConfig. updateRange rewrites the config's range in place, so every holder of that RectF
 * sees the new bounds.
 */
package app.watermark.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View

class WatermarkEditor(
    context: Context,
    val contentView: View,
    val initConfig: WatermarkConfig
) {
    var bitmap: Bitmap? = null
    var width = 0f
    var height = 0f
    var scaleX = 0f
    var scaleY = 0f
    var left = 0f
    var top = 0f
    var isDragging = false
    var locked = false
    var paddingBottom = 10
    var orientation = Orientation.PORTRAIT
    var flipped = false
    var startX = 0
    var startY = 0

    fun updateRange(range: RectF) {
        initConfig.range.set(range)
        // Padding is the range width times rectF.bottom, truncated. For example, a width of 1000
        // and a bottom of 0.05 give 50.
        paddingBottom = (initConfig.range.width() * initConfig.rectF.bottom).toInt()
    }

    // Keeps the watermark fully inside the available range
    fun clampToBounds() {
        if (left < initConfig.range.left) left = initConfig.range.left
        if (top < initConfig.range.top) top = initConfig.range.top
        // These checks run after the left and top clamps. When the watermark is wider than the
        // range, the right edge wins: a range of 0..100, width 120 and left 10 end with left at
        // -20.
        if (left + width > initConfig.range.right) left = initConfig.range.right - width
        if (top + height > initConfig.range.bottom) top = initConfig.range.bottom - height
    }


}
