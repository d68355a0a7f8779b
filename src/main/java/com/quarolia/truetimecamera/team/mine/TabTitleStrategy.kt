package com.quarolia.truetimecamera.team.mine

import android.graphics.Color
import android.util.TypedValue
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.product.base.ui.FontTextView

/**
 * Gives each tab of My team a FontTextView showing its title (the view DualTextBinding binds in
 * the tab listener); unselected tabs start at 13.33sp.
 */
class TabTitleStrategy(private val activity: MyTeamActivity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = FontTextView(activity, null).apply {
            text = activity.titles[position]
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.33f)
        }
    }
}
