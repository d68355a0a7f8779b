/*
 * Holds watermark sizing and placement: the width as a share of the screen width, the aspect
 * ratio, the bottom padding relative to the width, a rect and the usable range. The two-argument
 * constructor uses 0.6, 2.5, 0.2 and no resizing. rectF and range are mutable RectF objects.
 */
package app.watermark.edit

import android.graphics.RectF

data class WatermarkConfig(
    val widthScale: Float,          // 占屏幕宽度比例
    val aspectScale: Float,          // 宽高比
    val bottomPaddingScale: Float,  // 底部padding与水印宽度比例
    val rectF: RectF,
    val range: RectF,               // 当前可用区域
    val changeScale: Boolean        //  是否对变化大小，默认不变化
) {
    // 默认构造器
    constructor(rectF: RectF, range: RectF) : this(0.6f, 2.5f, 0.2f, rectF, range,false)

    override fun toString(): String = "WatermarkConfig(widthScale=$widthScale, aspectScale=$aspectScale, bottomPaddingSale=$bottomPaddingScale, rectF=$rectF, range=$range, changeScale=${changeScale})"

}
