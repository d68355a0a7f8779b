/*
 * Maps a click to one of three actions by type. It casts target to finish a fragment's activity,
 * move a tab scroller's selection to the clicked child, or select option 0 on an activity.
 */
package subscribe.ui

import android.view.View
import com.base.subscribe.module.product.SubFeatureFragment
import com.quarolia.truetimecamera.home.ui.TabScrollerView
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity

/**
 * 按 type 区分点击目标的点击监听。
 */
public class TypedClickListener(val type: Int, val target: Any) : View.OnClickListener {
    /**
     * target must match type: 0 is SubFeatureFragment, 1 is TabScrollerView, and any other value
     * is BelnoTorActivity. A mismatch throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as SubFeatureFragment).activity?.finish()
            1 -> {
                val scroller = target as TabScrollerView
                // The step count is the gap between the two positions. For example, with current
                // 3, clicking index 1 moves left by 2, and clicking index 5 moves right by 2.
                val index = scroller.indexOfChild(v)
                val current = scroller.selectedIndex
                // 根据点击的子视图与当前位置的差值前后滚动
                if (index != current) {
                    if (index < current) {
                        scroller.moveSelectionLeft(current - index)
                    } else {
                        scroller.moveSelectionRight(index - current)
                    }
                }
            }
            else -> (target as BelnoTorActivity).selectOption(0)
        }
    }
}
