package app.watermark.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View

class WatermarkEditor(
    context: Context,
    val contentView: View,
    val config: WatermarkConfig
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

    /**
     * Copies the values into the shared range. Padding is range width × rectF.bottom, truncated,
     * so 1000 × 0.05 gives 50.
     */
    fun updateRange(range: RectF) {
        config.range.set(range)
        paddingBottom = (config.range.width() * config.rectF.bottom).toInt()
    }

    // Keeps the watermark fully inside the available range
    fun clampToBounds() {
        if (left < config.range.left) left = config.range.left
        if (top < config.range.top) top = config.range.top
        // The right and bottom checks run last. A watermark wider than the range ends up at right
        // − width and overflows the left edge.
        if (left + width > config.range.right) left = config.range.right - width
        if (top + height > config.range.bottom) top = config.range.bottom - height
    }


}
