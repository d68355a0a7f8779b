/*
 * Handles a click on one indicator dot by moving the banner's view pager to that dot's page. It
 * acts only when dots are clickable and the dot's position is within the banner's data list.
 */
package app.ui

import android.view.View
import com.lib.banner.BannerAdapter as BannerSource
import com.lib.banner.indictor.BannerIndicator
import com.lib.banner.indictor.IndicatorPager as BannerPager

class DotClickListener(val indicator: BannerIndicator, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (indicator.dotsClickable) {
            val pager = indicator.pager
            // With no pager the count is 0, so the click is ignored.
            val count = if (pager != null) ((pager as BannerPager).adapter as BannerSource).dataList.size else 0
            if (position < count) {
                val bannerPager = indicator.pager!! as BannerPager
                val size = (bannerPager.adapter as BannerSource).dataList.size
                val adapter = bannerPager.adapter
                val viewPager = bannerPager.viewPager
                // 保持当前所在轮次，跳到该圆点对应的页
                val round = if (size != 0) viewPager.currentItem / (adapter as BannerSource).dataList.size else 0
                viewPager.setCurrentItem((adapter as BannerSource).dataList.size * round + position, true)
            }
        }
    }
}
