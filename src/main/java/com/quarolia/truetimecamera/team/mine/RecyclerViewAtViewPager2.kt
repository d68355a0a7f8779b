package com.quarolia.truetimecamera.team.mine

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A horizontal photo strip inside the My team ViewPager2: while the finger moves sideways the
 * strip keeps the drag (the pager does not turn the page), unless the strip cannot scroll that
 * way any further.
 */
class RecyclerViewAtViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private var startX = 0f
    private var startY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - startX
                val dy = ev.y - startY
                val sideways = abs(dx) > abs(dy)
                // canScrollHorizontally(-1) for a drag to the right, (1) for one to the left.
                val canScroll = canScrollHorizontally(if (dx > 0) -1 else 1)
                parent?.requestDisallowInterceptTouchEvent(sideways && canScroll)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
