package com.quarolia.truetimecamera.shot

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

/**
 * The continuous shot's progress hint over the preview: one box per photo of the shot, in rows of
 * the layout's column count, under a header bar when the shot has a header type. Taken photos show
 * filled boxes; index is the next box to fill.
 */
class BoxStackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var index = 0
    var shotCount = 0
    private val boxes = ArrayList<View>()

    init {
        orientation = VERTICAL
    }

    fun setupBoxes(columns: Int, count: Int, headerType: Int) {
        removeAllViews()
        boxes.clear()
        shotCount = count
        index = 0
        val gap = dp(2)
        if (headerType != 0) {
            addView(View(context).apply { setBackgroundColor(EMPTY) }, LayoutParams(LayoutParams.MATCH_PARENT, dp(6)).apply { bottomMargin = gap })
        }
        var row: LinearLayout? = null
        for (i in 0 until count) {
            if (i % columns == 0) {
                row = LinearLayout(context)
                addView(row, LayoutParams(LayoutParams.MATCH_PARENT, dp(10)).apply { bottomMargin = gap })
            }
            val box = View(context).apply { setBackgroundColor(EMPTY) }
            row!!.addView(box, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { marginEnd = gap })
            boxes.add(box)
        }
        // The last row keeps the column widths of the full rows.
        for (i in count until (count + columns - 1) / columns * columns) {
            row?.addView(View(context), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { marginEnd = gap })
        }
    }

    fun show(position: Int, filled: Boolean) {
        boxes.getOrNull(position)?.setBackgroundColor(if (filled) FILLED else EMPTY)
    }

    fun setFilledCount(count: Int) {
        index = count.coerceAtMost(shotCount)
        for (i in boxes.indices) show(i, i < count)
    }

    fun resetBoxes() = setFilledCount(0)

    private fun dp(value: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        private const val EMPTY = 0x66FFFFFF
        private val FILLED = Color.WHITE

        fun reset(layout: BoxStackLayout) = layout.resetBoxes()
    }
}
