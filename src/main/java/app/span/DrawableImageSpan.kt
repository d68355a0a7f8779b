/*
 * Image span that draws its drawable as a 20 dp square centered on the font's ascent–descent band,
 * and reserves 20 dp of width.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import app.model.SubUtils

class DrawableImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = getDrawable()
        drawable.setBounds(0, 0, SubUtils.dpToPxInt(20), SubUtils.dpToPxInt(20))
        val fontMetricsInt = paint.fontMetricsInt
        // Takes the midpoint of baseline+ascent and baseline+descent, then subtracts half the icon
        // height. For example, y 100, ascent -40, descent 10 and a 60 px icon give 85 - 30 = 55.
        val transY =
            ((y + y + fontMetricsInt.ascent + fontMetricsInt.descent) / 2 - drawable.bounds.bottom / 2).toFloat()
        canvas.save()
        canvas.translate(x, transY)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // fm is left unchanged, so this span never alters the line's font metrics.
        return SubUtils.dpToPxInt(20)
    }
}
