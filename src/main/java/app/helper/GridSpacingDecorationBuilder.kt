/*
 * Copies the builder's fields into a Decoration at build(), so changing the builder afterwards
 * leaves built decorations unchanged. The decoration asks the layout manager for its span count
 * and the divider for its size on every offset and draw pass, so both follow the RecyclerView's
 * current state.
 */
package app.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.divider.DrawableDivider
import ui.divider.DividerSizeProvider

/**
 * Builds the spacing between the items of a vertical list or grid. [divider] gives the space's
 * size; a [DrawableDivider] is also drawn between rows, inset by [startPadding] and [endPadding].
 * With [includeEdge] the outer edges get the same space as the gaps between items.
 */
class GridSpacingDecorationBuilder(context: Context) {
    var includeEdge = false
    var divider: DividerSizeProvider? = null
    var startPadding = 0
    var endPadding = 0

    fun build(): RecyclerView.ItemDecoration = Decoration(divider, includeEdge, startPadding, endPadding)

    private class Decoration(
        private val divider: DividerSizeProvider?,
        private val includeEdge: Boolean,
        private val startPadding: Int,
        private val endPadding: Int,
    ) : RecyclerView.ItemDecoration() {
        // Without a DrawableDivider, a transparent placeholder is only passed to getDividerSize,
        // and onDraw draws nothing.
        private val drawable: Drawable = (divider as? DrawableDivider)?.drawable ?: ColorDrawable(0)

        private fun spacing(parent: RecyclerView): Pair<Int, Int> {
            // Any layout manager but a grid counts as one column.
            val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
            val grid = Grid(spanCount, Orientation.VERTICAL)
            val size = divider?.getDividerSize(grid, Divider(grid, Orientation.HORIZONTAL), drawable) ?: 0
            return spanCount to size
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Views without an adapter position, such as ones being removed, get no offsets.
            if (position == RecyclerView.NO_POSITION) return
            val (spanCount, size) = spacing(parent)
            val column = position % spanCount
            if (includeEdge) {
                // Example, 3 spans, size 30: the columns get left/right 30/10, 20/20 and 10/30, so
                // each gap between items is 30 and every item loses the same width.
                outRect.left = size - column * size / spanCount
                outRect.right = (column + 1) * size / spanCount
                if (position < spanCount) outRect.top = size
                outRect.bottom = size
            } else {
                // The same numbers without edges give 0/20, 10/10 and 20/0: gaps are still 30 and
                // the outer edges 0.
                outRect.left = column * size / spanCount
                outRect.right = size - (column + 1) * size / spanCount
                if (position >= spanCount) outRect.top = size
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (divider !is DrawableDivider) return
            val (spanCount, size) = spacing(parent)
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                // Drawn above every row but the first.
                if (position < spanCount) continue
                // The band is the size-tall strip just above the child, the gap the offsets leave
                // between rows.
                val bottom = child.top
                drawable.setBounds(child.left + startPadding, bottom - size, child.right - endPadding, bottom)
                drawable.draw(c)
            }
        }
    }
}
