package com.lib.banner.indictor

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.banner.DotClickListener
import app.banner.IndicatorPostAction

/**
 * A row of dots under a banner: one dot a real page; the current dot is [scale] times wider and
 * has [selectedDotColor], and both widths and colours follow the scroll. A tap on a dot turns the
 * banner to that page while [dotsClickable].
 */
class BannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var isAttached = false

    var pager: IndicatorPager? = null

    var dotsClickable = true

    val dots = ArrayList<ImageView>()

    var dotsSize = 6 * resources.displayMetrics.density

    var dotsSpacing = 3 * resources.displayMetrics.density

    var scale = 2.5f

    var dotsColor = 0x66FFFFFF

    var selectedDotColor = -0x1

    val argbEvaluator = ArgbEvaluator()

    /** The banner loops: the last page scrolls on to the first. */
    var looping = true

    init {
        orientation = HORIZONTAL
    }

    /** Builds the dots anew once the view's queue runs (after the pager's data settle). */
    fun refreshDots() {
        IndicatorPostAction(this).invoke()
    }

    /** Called through [IndicatorPostAction]. */
    fun rebuildDots() {
        val pager = pager ?: return
        removeAllViews()
        dots.clear()
        for (i in 0 until pager.count) {
            val dot = ImageView(context)
            dot.background = GradientDrawable().apply { cornerRadius = dotsSize / 2 }
            val params = LayoutParams(dotsSize.toInt(), dotsSize.toInt())
            params.setMargins(dotsSpacing.toInt(), 0, dotsSpacing.toInt(), 0)
            addView(dot, params)
            dot.setOnClickListener(DotClickListener(this, i))
            dots.add(dot)
        }
        pager.setOnPageScrolled { position, offset -> onPageScrolled(position, offset) }
        onPageScrolled(pager.currentItem, 0f)
    }

    /** Gives dot [index] the colour and width of its state: selected when it is the current page. */
    fun setDotIndex(index: Int) {
        val dot = dots.getOrNull(index) ?: return
        val selected = index == pager?.currentItem
        (dot.background as GradientDrawable).setColor(if (selected) selectedDotColor else dotsColor)
        dot.layoutParams.width = (if (selected) dotsSize * scale else dotsSize).toInt()
        dot.requestLayout()
    }

    private fun onPageScrolled(position: Int, offset: Float) {
        if (dots.isEmpty()) return
        val next = if (looping) (position + 1) % dots.size else minOf(position + 1, dots.size - 1)
        dots.forEachIndexed { i, dot ->
            val (width, color) = when (i) {
                position -> dotsSize + (scale - 1) * dotsSize * (1 - offset) to
                    argbEvaluator.evaluate(offset, selectedDotColor, dotsColor) as Int
                next -> dotsSize + (scale - 1) * dotsSize * offset to
                    argbEvaluator.evaluate(offset, dotsColor, selectedDotColor) as Int
                else -> dotsSize to dotsColor
            }
            (dot.background as GradientDrawable).setColor(color)
            dot.layoutParams.width = width.toInt()
            dot.requestLayout()
        }
        invalidate()
    }
}
