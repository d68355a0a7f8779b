package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

/**
 * Draws the continuous shot's photos into one image: a grid of `columns` columns on white, each
 * photo scaled to the first photo's width, with the padding on the sides and between cells, under
 * a header line with the work type's title when headerType is not NONE's. Null with no photos.
 */
object HintBitmapRenderer {
    fun render(
        context: Context,
        columns: Int,
        pending: List<*>,
        headerType: Int,
        paddingLeft: Int,
        paddingRight: Int,
        fontSizePx: Int,
        textColor: Int
    ): Bitmap? {
        val photos = pending.filterIsInstance<Bitmap>()
        if (photos.isEmpty()) return null
        val cellWidth = photos[0].width
        val heights = photos.map { it.height * cellWidth / it.width }
        val rows = photos.indices.groupBy { it / columns }.values.map { row -> row.maxOf { heights[it] } }
        val header = if (headerType != 0) fontSizePx * 3 else 0
        val gap = paddingLeft
        val width = paddingLeft + columns * cellWidth + (columns - 1) * gap + paddingRight
        val height = header + gap + rows.sum() + rows.size * gap
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        if (header > 0) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = textColor
                textSize = fontSizePx.toFloat()
            }
            val title = context.getString(WorkType.values()[headerType].titleRes)
            canvas.drawText(title, paddingLeft.toFloat(), (header + fontSizePx) / 2f, paint)
        }
        var top = header + gap
        rows.forEachIndexed { r, rowHeight ->
            for (c in 0 until columns) {
                val i = r * columns + c
                if (i >= photos.size) break
                val left = paddingLeft + c * (cellWidth + gap)
                canvas.drawBitmap(photos[i], null, Rect(left, top, left + cellWidth, top + heights[i]), null)
            }
            top += rowHeight + gap
        }
        return result
    }
}
