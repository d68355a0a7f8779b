/*
 * RecyclerView decoration that leaves a gap after each item and paints a divider drawable into it,
 * with no gap after the last adapter item. The builder supplies the settings: sizeLevel as the
 * orientation, cornerRadius as the divider thickness in pixels, and background as the drawable.
 * getItemOffsets sizes the gap below (vertical) or to the right of (horizontal) each item, and
 * onDraw paints into that same edge of each child's decorated bounds.
 */
package app.model

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListDividerDecoration(builder: ToolbarBackgroundHolder) :
    RecyclerView.ItemDecoration() {
    companion object {
        val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    private val divider: Drawable
    private val dividerSize: Int
    /**
     * A scratch rectangle reused for every child, so drawing allocates nothing per child.
     */
    private val bounds = Rect()
    private val orientation: Int

    init {
        // Any value other than RecyclerView.VERTICAL is handled as horizontal.
        orientation = builder.sizeLevel
        dividerSize = builder.cornerRadius
        divider = builder.background
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // With 5 items, position 4 gets no gap and positions 0 to 3 get dividerSize. A detached
        // view's NO_POSITION (-1) matches itemCount - 1 only when the adapter is empty.
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        //获取list中的列表数
        val itemCount = parent.adapter?.itemCount ?: 0
        if (orientation == RecyclerView.VERTICAL) {
            val itemIndex = parent.getChildAdapterPosition(view)
            //最后一个底部不画分割线
            if (childAdapterPosition == itemCount - 1)
                outRect.set(0, 0, 0, 0)
            else
                outRect.set(0, 0, 0, dividerSize)
        } else {
            //最后一个不画分割线
            if (childAdapterPosition == itemCount - 1)
                outRect.set(0, 0, 0, 0)
            else
                outRect.set(0, 0, dividerSize, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }

        if (orientation == RecyclerView.VERTICAL) {
            // save and restore keep the clip below from affecting later drawing on this canvas.
            c.save()

            var left = 0
            var right: Int =
                parent.width
            if (parent.clipToPadding) {//为了保证分割线不画在padding里面
                left += parent.paddingLeft
                right -= parent.paddingRight
                c.clipRect(
                    left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom
                )
            }

            val childSize = parent.childCount
            val itemCount = parent.adapter?.itemCount ?: 0
            for (i in 0 until childSize) {
                // This skips the last adapter item, matching the offsets from getItemOffsets.
                val child = parent.getChildAt(i)
                if (parent.getChildAdapterPosition(child) != itemCount - 1) { //如果不是最后一个就绘制分割线，否则什么都不绘制
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    // The decorated bounds include the offset gap, so a bottom of 200 with size 2
                    // fills 198 to 200. Adding translationY keeps the divider moving with animated
                    // items.
                    val bottom = bounds.bottom + Math.round(child.translationY)//加上了translationY
                    val top = bottom - dividerSize
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                } else {
                    break;
                }
            }
            c.restore()
        } else {
            c.save()
            var top = 0
            var bottom: Int =
                parent.height
            if (parent.clipToPadding) {//为了保证分割线不画在padding里面
                top += parent.paddingTop
                bottom -= parent.paddingBottom
                c.clipRect(
                    +parent.paddingLeft, top,
                    parent.width - parent.paddingRight, bottom
                )
            }

            val childSize = parent.childCount
            // Unlike the vertical branch, every child gets a divider here, the last one included.
            for (i in 0 until childSize) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                val right =
                    bounds.right + Math.round(child.translationX)
                val left = right - dividerSize
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
            c.restore()
        }
    }
}
