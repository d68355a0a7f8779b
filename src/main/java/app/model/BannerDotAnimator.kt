/*
 * Animates a banner indicator's dots while the pager scrolls: the current dot shrinks from its
 * enlarged width toward the base width as the next dot grows, and their colors cross-fade. Each
 * call then resets the dots scrolled past, comparing against the positions stored by the previous
 * call, so calls must arrive in scroll order.
 */
package app.model

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.lib.banner.indictor.BannerIndicator

class BannerDotAnimator(val indicator: BannerIndicator) {
    private var lastPosition: Int = -1
    private var lastNextPosition: Int = -1

    fun updateDots(offset: Float, position: Int) {
        // On the last dot the offset is lowered by 0.0001, so 0.5 becomes 0.4999.
        val currentOffset =
            indicator.run { if (position == dots.size - 1) offset - 0.0001f else offset }
        // The next index wraps to the first dot: with 5 dots, position 4 gives next 0.
        val nextPosition = indicator.run { if (dots.size == 0) 0 else (position + 1) % dots.size }
        if (position >= 0) {
            val currentDot = indicator.dots[position]
            indicator.run {
                // With base 10, scale 2 and offset 0.25, the current width is 10 + 10 × 0.75 =
                // 17.5, truncated to 17, and the next width is 12.5, truncated to 12. The local
                // dotsSize shadows the indicator's, which is why the next line reads
                // indicator.dotsSize.
                val dotsSize = getDotsSize(dotsSize, scale, currentOffset)
                val nextDotSize = getNextDotSize(indicator.dotsSize, scale, currentOffset)
                currentDot.layoutParams.width = dotsSize.toInt()
                currentDot.requestLayout()
                val nextDot = getDotView(indicator, nextPosition)
                if (nextDot != null) {
                    nextDot.layoutParams.width = nextDotSize.toInt()
                    nextDot.requestLayout()
                    val currentDotDrawable = getDrawable(currentDot.background)
                    val nextDotDrawable = getDrawable(nextDot.background)
                    if (selectedDotColor != dotsColor) {
                        val currentColor =
                            argbEvaluator.evaluate(currentOffset, selectedDotColor, dotsColor) as Int
                        val nextColor =
                            argbEvaluator.evaluate(currentOffset, dotsColor, selectedDotColor) as Int
                        nextDotDrawable.setColor(nextColor)
                        // In looping mode, with position at most the pager count, the current dot
                        // keeps the selected color instead of fading.
                        if (looping && position <= pager!!.count) {
                            currentDotDrawable.setColor(indicator.selectedDotColor)
                        } else {
                            currentDotDrawable.setColor(currentColor)
                        }
                    }
                }
                invalidate()
                lastPosition.takeIf { it != -1 }?.let { lastPos ->
                    if (position > lastPos) {
                        for (i in lastPos until position) {
                            resetDot(i)
                        }
                    }
                    // A smaller next index, such as a wrap from 4 to 0, resets every dot below the
                    // old next index. Otherwise the dots from the new next index + 1 through the
                    // old one are reset.
                    if (nextPosition < lastNextPosition) {
                        if (nextPosition == 0) {
                            for (i in 0 until lastNextPosition) {
                                resetDot(i)
                            }
                        } else {
                            resetDot(lastNextPosition)
                            for (i in (nextPosition + 1)..lastNextPosition) {
                                resetDot(i)
                            }
                        }
                    }
                }
                lastPosition = position
                lastNextPosition = nextPosition
            }
        }
    }

    private fun getNextDotSize(dotSize: Float, scale: Float, offset: Float): Float {
        // Grows linearly from dotSize at offset 0 to dotSize × scale at offset 1; getDotsSize is
        // the mirror image.
        return dotSize + (scale - 1) * dotSize * offset
    }

    private fun resetDot(i: Int) {
        val dot = indicator.dots[i]
        dot.layoutParams.width = indicator.dotsSize.toInt()
        dot.requestLayout()
        indicator.setDotIndex(i)
    }

    private fun getDotView(indicator: BannerIndicator, position: Int): ImageView? {
        return if (position in indicator.dots.indices) {
            indicator.dots[position] as? ImageView
        } else {
            null
        }
    }

    private fun getDotsSize(dotSize: Float, scale: Float, offset: Float): Float {
        return dotSize + (scale - 1) * dotSize * (1 - offset)
    }

    /**
     * Throws ClassCastException for any dot background that is not a GradientDrawable.
     */
    private fun getDrawable(drawable: Drawable) = drawable as GradientDrawable
}
