/*
 * Reserves a gap after each RecyclerView item and paints a divider drawable into that gap, for
 * either vertical or horizontal lists. The Builder resolves the theme's listDivider drawable, with
 * a white fallback and a 1dp default size, and the decoration copies those settings once when it
 * is constructed. getItemOffsets makes room during layout. onDraw later reads each child's
 * decorated bounds and draws the drawable flush against the trailing edge of that space.
 */
package app.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration2(builder: Builder) : RecyclerView.ItemDecoration() {

    /**
     * Current orientation. [VERTICAL], any other value is treated as horizontal.
     */
    val orientation: Int
    val dividerSize: Int
    val divider: Drawable
    /**
     * Scratch rectangle reused for every child, filled by getDecoratedBoundsWithMargins in onDraw.
     */
    val bounds = Rect()

    init {
        orientation = builder.orientation
        dividerSize = builder.size
        divider = builder.divider
    }

    /**
     * The gap sits at the bottom edge for vertical lists and the right edge otherwise, and onDraw
     * places dividers against that same edge.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == VERTICAL) {
            parent.getChildAdapterPosition(view)
            outRect.set(0, 0, 0, dividerSize)
        } else {
            outRect.set(0, 0, dividerSize, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager nothing is laid out, so nothing is drawn.
        if (parent.layoutManager == null) {
            return
        }
        if (orientation == VERTICAL) {
            canvas.save()
            val left: Int
            val right: Int

            // With clipToPadding the divider spans only the area inside the horizontal padding,
            // and the canvas is clipped to the padded box so items scrolled under the padding show
            // no divider.
            if (parent.clipToPadding) {
                left = parent.paddingLeft + 0
                right = parent.width - parent.paddingRight - 0
                canvas.clipRect(left, parent.paddingTop, right,
                        parent.height - parent.paddingBottom)
            } else {
                left = 0
                right = parent.width + 0
            }

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // No divider below the last item
                if (parent.getChildAdapterPosition(child) == (parent.adapter?.itemCount ?: 0) - 1) {
                    // When the adapter is null the target position is -1, which equals
                    // RecyclerView.NO_POSITION, so children without an adapter position are
                    // skipped.
                    continue
                }

                parent.getDecoratedBoundsWithMargins(child, bounds)
                // Adding translationY keeps the divider attached to a moving item. Example:
                // bounds.bottom 200, translationY 10.4 and dividerSize 2 give a bottom of 210 and
                // a top of 208.
                val bottom = bounds.bottom + Math.round(child.translationY)
                val top = bottom - dividerSize
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
            canvas.restore()
        } else {
            canvas.save()
            val top: Int
            val bottom: Int

            if (parent.clipToPadding) {
                top = parent.paddingTop
                bottom = parent.height - parent.paddingBottom
                canvas.clipRect(parent.paddingLeft, top,
                        parent.width - parent.paddingRight, bottom)
            } else {
                top = 0
                bottom = parent.height
            }

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // In this branch every child gets a divider at its right edge, shifted by
                // translationX.
                parent.getDecoratedBoundsWithMargins(child, bounds)
                val right = bounds.right + Math.round(child.translationX)
                val left = right - dividerSize
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
            canvas.restore()
        }
    }

    /**
     * The decoration reads these properties only in its constructor, so changing them afterwards
     * does not affect a decoration that already exists.
     */
    class Builder(val context: Context) {

        var orientation: Int = VERTICAL
        /**
         * Current size of the divider.
         */
        var size: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1f, context.resources.displayMetrics).toInt()
        /**
         * Divider that should be used.
         */
        var divider: Drawable

        init {
            val typedArray = context.obtainStyledAttributes(ATTRS)
            // Index 0 is used because ATTRS holds only listDivider, and the array is recycled once
            // it has been read.
            divider = typedArray.getDrawable(0) ?: ColorDrawable(Color.WHITE)
            typedArray.recycle()
        }
    }

    companion object {
        const val VERTICAL = 1

        val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
