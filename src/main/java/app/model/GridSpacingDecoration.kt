/*
 * Adds gaps between the cells of a grid or staggered-grid RecyclerView and paints the divider
 * drawable into those gaps. The divider, spacing and orientation are copied once from a
 * SessionState at construction, and a null divider turns off both the offsets and the drawing.
 * getItemOffsets reserves space for each item based on its column. onDraw later walks the attached
 * children and fills the reserved strips with the divider. Both methods derive the column count
 * the same way and do nothing for any other layout manager.
 */
package app.model

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 绘制每个Item之间间隔的Decoration
 */
class GridSpacingDecoration(state: SessionState) : RecyclerView.ItemDecoration() {
    /**
     * Drawable painted into the gaps; when it is null, getItemOffsets returns early and onDraw
     * paints nothing.
     */
    val divider: Drawable?
    var spacing: Int = SubUtils.dpToPxInt(1)
    /**
     * getItemOffsets treats any value other than VERTICAL as horizontal, while onDraw treats any
     * value other than HORIZONTAL as vertical.
     */
    var orientation: Int = 1
    /**
     * Scratch rectangle that getDecoratedBoundsWithMargins overwrites for each child in onDraw, so
     * no Rect is allocated per child.
     */
    val bounds = Rect()

    /**
     * 按列位置分配item之间的间隔，纵向时最后一行底部留出spacing
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Leaves outRect untouched, so items get no extra offset when there is no divider.
        if (divider == null) {
            return
        }
        val layoutManager = parent.layoutManager
        val spanCount = when (layoutManager) {
            is GridLayoutManager -> {
                layoutManager.spanCount
            }

            is StaggeredGridLayoutManager -> {
                layoutManager.spanCount
            }

            else -> -1
        }
        // Share of spacing each cell gives up, rounded down: spacing 10 with 3 spans gives 20 / 3
        // = 6. It is computed before the span check; with spanCount -1 it comes out as 2 * spacing
        // and is not used.
        val spacingSub = (spacing * (spanCount - 1)) / spanCount
        if (spanCount < 0) {
            outRect[0, 0, 0] = 0
            return
        }
        val itemCount = parent.adapter?.itemCount ?: 0
        val params = view.layoutParams as RecyclerView.LayoutParams
        // The layout position, not the adapter position, picks the column through position %
        // spanCount.
        val position = params.viewLayoutPosition
        if (orientation == RecyclerView.VERTICAL) { // 网格竖向滚动
            val remain = itemCount % spanCount
            val quotient = itemCount / spanCount
            val isLastRow: Boolean
            // An item is in the last row when its position passes the last full row. With 7 items
            // in 3 spans, remain is 1 and quotient is 2, so only position 6 qualifies. With 6
            // items, remain is 0 and quotient is 2, so positions 3 to 5 qualify.
            isLastRow = if (remain > 0) {
                position + 1 > quotient * spanCount
            } else {
                if (remain == 0) {
                    position + 1 > (quotient - 1) * spanCount
                } else {
                    false
                }
            }
            if (!isLastRow) {
                // Offsets shift by spacing - spacingSub per column: with spacing 10 and spacingSub
                // 6, column 0 gets left 0 and right 6, and column 1 gets left 4 and right 2.
                outRect.left = (spacing - spacingSub) * (position % spanCount)
                outRect.top = 0
                outRect.right = spacingSub - (spacing - spacingSub) * (position % spanCount)
                outRect.bottom = 0
            } else { //is last row
                outRect.left = (spacing - spacingSub) * (position % spanCount)
                outRect.top = 0
                outRect.right = spacingSub - (spacing - spacingSub) * (position % spanCount)
                // Only the last row gets bottom spacing; left and right match the branch above.
                outRect.bottom = spacing
            }
        } else {
            // For horizontal scrolling the same column math is applied to top and bottom, and
            // every item keeps the full spacing on its right.
            outRect.left = 0
            outRect.top = (spacing - spacingSub) * (position % spanCount)
            outRect.right = spacing
            outRect.bottom = spacingSub - (spacing - spacingSub) * (position % spanCount)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        val spanCount = when (layoutManager) {
            is GridLayoutManager -> {
                layoutManager.spanCount
            }

            is StaggeredGridLayoutManager -> {
                layoutManager.spanCount
            }

            else -> -1
        }
        if (spanCount < 0) {
            return
        }
        // Save and restore bracket all drawing, so the canvas state is returned unchanged.
        canvas.save()
        if (orientation == RecyclerView.HORIZONTAL) { // 横向布局
            val spacingSub = (spacing * (spanCount - 1)) / spanCount
            //绘制分割线
            if (divider != null) {
                val childCount = parent.childCount
                // The row within a column comes from the child index i. First-row children draw at
                // their bottom and right, last-row children at their top and right, and middle
                // children split spacingSub in half above and below.
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    if (i % spanCount == 0) {
                        divider.setBounds(bounds.left, bounds.bottom - spacingSub, bounds.right, bounds.bottom)
                        divider.draw(canvas)
                        divider.setBounds(bounds.right - spacing, bounds.top, bounds.right, bounds.bottom - spacingSub)
                        divider.draw(canvas)
                    } else if ((i + 1) % spanCount == 0) {
                        divider.setBounds(bounds.left, bounds.top, bounds.right, bounds.top + spacingSub)
                        divider.draw(canvas)
                        divider.setBounds(bounds.right - spacing, bounds.top + spacingSub, bounds.right, bounds.bottom)
                        divider.draw(canvas)
                    } else {
                        divider.setBounds(bounds.left, bounds.top, bounds.right, bounds.top + spacingSub / 2)
                        divider.draw(canvas)
                        divider.setBounds(bounds.left, bounds.bottom - spacingSub / 2, bounds.right, bounds.bottom)
                        divider.draw(canvas)
                        divider.setBounds(bounds.right - spacing, bounds.top + spacingSub / 2, bounds.right, bounds.bottom - spacingSub / 2)
                        divider.draw(canvas)
                    }
                    // After the last attached child, when its column is not full, a strip of
                    // spacingSub is drawn just below its bounds.
                    if (i == childCount - 1) {
                        if ((i + 1) % spanCount != 0) { // 最后一个item所在行未排满时在其下方补线
                            divider.setBounds(bounds.left, bounds.bottom, bounds.right, bounds.bottom + spacingSub)
                            divider.draw(canvas)
                        }
                    }
                }
            }
        } else { // 纵向布局
            val spacingSub = (spacing * (spanCount - 1)) / spanCount
            //绘制分割线
            if (divider != null) {
                // A missing adapter counts as zero items.
                val itemCount = parent.adapter?.itemCount ?: 0
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    val position = params.viewLayoutPosition
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    // Same last-row test as getItemOffsets, recomputed for each child; children
                    // outside the last row get a line of height spacing along their bottom edge.
                    val extra = itemCount % spanCount
                    val quotient = itemCount / spanCount
                    val isLastRowStart: Boolean
                    isLastRowStart = if (extra > 0) {
                        position + 1 > quotient * spanCount
                    } else {
                        if (extra == 0) {
                            position + 1 > (quotient - 1) * spanCount
                        } else {
                            false
                        }
                    }
                    if (!isLastRowStart) { // 补齐横线
                        divider.setBounds(bounds.left, bounds.bottom - spacing, bounds.right, bounds.bottom)
                        divider.draw(canvas)
                    }
                    // The column comes from the child index i. The first column draws spacingSub
                    // at its right, the last column at its left, and middle columns half of
                    // spacingSub on each side.
                    if (i % spanCount == 0) {
                        divider.setBounds(bounds.right - spacingSub, bounds.top, bounds.right, bounds.bottom)
                        divider.draw(canvas)
                    } else if ((i + 1) % spanCount == 0) {
                        divider.setBounds(bounds.left, bounds.top, bounds.left + spacingSub, bounds.bottom)
                        divider.draw(canvas)
                    } else {
                        divider.setBounds(bounds.left, bounds.top, bounds.left + spacingSub / 2, bounds.bottom)
                        divider.draw(canvas)
                        divider.setBounds(bounds.right - spacingSub / 2, bounds.top, bounds.right, bounds.bottom)
                        divider.draw(canvas)
                    }
                    if (i == childCount - 1) {
                        if ((i + 1) % spanCount != 0) {
                            // Extends a strip of spacingSub past the last child's right edge when
                            // its row is not full.
                            divider.setBounds(bounds.right, bounds.top, bounds.right + spacingSub, bounds.bottom)
                            divider.draw(canvas)
                        }
                    }
                }
            }
        }
        canvas.restore()
    }

    companion object {
        val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    init {
        // Runs after the property initializers, replacing the 1 dp spacing and the orientation 1
        // defaults with the state's values.
        divider = state.divider
        spacing = state.spacing
        orientation = state.orientation
    }
}
