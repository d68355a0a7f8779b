/*
 * A horizontal strip of TabView children laid out in a row with the selected tab centred, whose
 * selection changes are animated by scrolling the content with a Scroller. onMeasure sizes the
 * strip from its children when a dimension is AT_MOST. onLayout places the tabs, but only until
 * the first move. moveSelectionLeft and moveSelectionRight change selectedIndex, restyle the old
 * and new tabs, start a scroll and report the new tab's view ID to the OnScrollFinishListener.
 * computeScroll then advances that scroll frame by frame. Every child must be a TabView, because
 * children are cast to it.
 */
package com.quarolia.truetimecamera.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Scroller
import com.quarolia.truetimecamera.R
import subscribe.ui.TypedClickListener
import kotlin.math.roundToInt

class TabScrollerView(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {

    /**
     * Each new scroll starts from finalX rather than the current position. A move issued
     * mid-animation therefore continues from where the previous scroll would have ended.
     */
    private val scroller by lazy { Scroller(context) }
    var selectedIndex = INITIAL_STATE
        private set
    private val scrollDuration = 300
    /**
     * Once any move has happened, onLayout returns early. From then on the scroll offset alone
     * keeps the selected tab centred; re-placing the tabs around the new selectedIndex would shift
     * them a second time.
     */
    private var hasScrolled = false
    /**
     * Set only in onLayout. Until the first layout it is 0, so moveSelectionRight does nothing.
     */
    private var lastIndex = INITIAL_STATE
    private var scrollFinishListener: OnScrollFinishListener? = null

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (hasScrolled) {
            return
        }
        lastIndex = childCount - 1
        // Sums the widths of the tabs before the selected one. For example, with tab widths 100,
        // 120 and 80, selectedIndex 1 and a width of 400, the sum is 100. spaceEmpty is 280, so
        // the first tab's left is 140 - 100 = 40. The selected tab then spans 140 to 260, centred
        // in 400.
        val tabsBeforeSelectedWidthSum =
            (0 until childCount).filter { it < selectedIndex }.fold(0) { sum, index ->
                sum + getChildAt(index).measuredWidth
            }
        for (index in 0 until childCount) {
            val tab = getChildAt(index) as TabView
            // The first tab is offset so that the selected tab ends up centred
            val left = if (index == 0) {
                val spaceFilled = getChildAt(selectedIndex).measuredWidth
                val spaceEmpty = width - spaceFilled
                tab.isSelected = true
                spaceEmpty / 2 - tabsBeforeSelectedWidthSum
            } else {
                tab.setBold(false)
                // Each later tab starts at the previous tab's right edge, which that tab's layout
                // call set earlier in this loop.
                getChildAt(index - 1).right
            }
            val right = left + tab.measuredWidth
            val top = 0
            // Tabs fill this view's full height from the top.
            val bottom = this.bottom - this.top
            tab.layout(left, top, right, bottom)
            tab.setOnClickListener(TypedClickListener(1, this))
        }
    }

    /**
     * Children are measured with this view's own specs. For an AT_MOST width, the strip is as wide
     * as all children combined. For an AT_MOST height, it is as tall as the tallest child.
     * Otherwise it keeps the spec size. For example, children of 100x40, 120x48 and 80x40 under
     * AT_MOST in both dimensions give 300x48.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        when {
            widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST -> {
                widthSize = 0
                heightSize = 0
                (INITIAL_STATE until childCount).map { getChildAt(it) }.forEach {
                    widthSize += it.measuredWidth
                    heightSize = heightSize.coerceAtLeast(it.measuredHeight)
                }
            }

            widthMode == MeasureSpec.AT_MOST -> {
                widthSize = 0
                for (i in INITIAL_STATE until childCount) {
                    widthSize += getChildAt(i).measuredWidth
                }
            }

            heightMode == MeasureSpec.AT_MOST -> {
                heightSize = 0
                for (i in INITIAL_STATE until childCount) {
                    heightSize = heightSize.coerceAtLeast(getChildAt(i).measuredHeight)
                }
            }
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Uses smaller padding than the unselected style: dp_14 on top and dp_10 at the sides, against
     * dp_16 and dp_12. The current bottom padding is kept. A null tab is ignored.
     */
    private fun setChildSelectedStyle(selectedItem: TabView?) {
        val paddingTop = context.resources.getDimensionPixelOffset(R.dimen.dp_14)
        val paddingLeftAndRight = context.resources.getDimensionPixelOffset(R.dimen.dp_10)
        selectedItem?.run {
            setTextAppearance(R.style.TextAppearance_Selected)
            setPadding(
                paddingLeftAndRight,
                paddingTop,
                paddingLeftAndRight,
                paddingBottom,
            )
        }
    }

    /**
     * Also clears the fake bold before applying the normal text appearance.
     */
    private fun setChildUnSelectedStyle(preSelectedItem: TabView?) {
        val paddingTop = context.resources.getDimensionPixelOffset(R.dimen.dp_16)
        val paddingLeftAndRight = context.resources.getDimensionPixelOffset(R.dimen.dp_12)
        preSelectedItem?.run {
            setBold(false)
            setTextAppearance(R.style.TextAppearance_Normal)
            setPadding(
                paddingLeftAndRight,
                paddingTop,
                paddingLeftAndRight,
                paddingBottom,
            )
        }
    }

    /**
     * Scrolls by the distance between the two tab centres, so the new tab lands where the old one
     * was centred. For example, centres at 200 and 320 give dx = -120, so the content moves right.
     * The listener is called at once, not when the animation ends.
     */
    fun moveSelectionLeft(step: Int) {
        val currentIndex = selectedIndex
        if (currentIndex > 0 && step >= 1) {
            val preSelectedView = getChildAt(currentIndex - step) as TabView
            val selectedView = getChildAt(currentIndex) as TabView

            val preCenterX =
                (preSelectedView.left + preSelectedView.right) / 2f
            val currentCenterX =
                (selectedView.left + selectedView.right) / 2f
            val startX = scroller.finalX
            val dx = (preCenterX - currentCenterX).roundToInt()
            scroller.startScroll(startX, 0, dx, 0, scrollDuration)
            selectedIndex -= step

            setChildUnSelectedStyle(selectedView)
            setChildSelectedStyle(preSelectedView)
            invalidate()
            hasScrolled = true
            scrollFinishListener?.onScrollFinished(preSelectedView.id)
        }
    }

    /**
     * Mirrors moveSelectionLeft with a positive dx. It stays idle until onLayout has set
     * lastIndex. The listener also fires immediately here.
     */
    fun moveSelectionRight(step: Int) {
        val currentIndex = selectedIndex
        if (currentIndex < lastIndex && step >= 1) {
            val nextSelectedView = getChildAt(currentIndex + step) as TabView
            val selectedView = getChildAt(currentIndex) as TabView

            val nextCenterX =
                (nextSelectedView.left + nextSelectedView.right) / 2f
            val currentCenterX =
                (selectedView.left + selectedView.right) / 2f
            val startX = scroller.finalX
            val dx = (nextCenterX - currentCenterX).roundToInt()
            scroller.startScroll(startX, 0, dx, 0, scrollDuration)
            selectedIndex += step

            setChildUnSelectedStyle(selectedView)
            setChildSelectedStyle(nextSelectedView)
            invalidate()
            hasScrolled = true
            scrollFinishListener?.onScrollFinished(nextSelectedView.id)
        }
    }

    fun setOnScrollFinishListener(scrollFinishListener: OnScrollFinishListener) {
        this.scrollFinishListener = scrollFinishListener
    }

    /**
     * Runs while the view draws. While the Scroller reports progress, this jumps to its current
     * offset and invalidates to request the next frame; it stops once the scroll is done.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    /**
     * Receives the view ID of the newly selected tab, not its index.
     */
    interface OnScrollFinishListener {
        fun onScrollFinished(viewId: Int)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
