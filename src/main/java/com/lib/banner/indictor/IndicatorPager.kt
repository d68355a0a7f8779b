package com.lib.banner.indictor

import androidx.viewpager2.widget.ViewPager2
import com.lib.banner.BannerAdapter

/** The indicator's view of a banner pager: real pages only, without the end copies. */
class IndicatorPager(val viewPager: ViewPager2, val adapter: BannerAdapter) {

    private var callback: ViewPager2.OnPageChangeCallback? = null

    val count: Int
        get() = adapter.realCount()

    val currentItem: Int
        get() = adapter.getRealPosition(viewPager.currentItem)

    fun setCurrentItem(index: Int) {
        viewPager.setCurrentItem(index + adapter.extraCount(), true)
    }

    /** Reports each scroll as (real page, offset towards the next one); replaces the last listener. */
    fun setOnPageScrolled(listener: (Int, Float) -> Unit) {
        callback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                listener(adapter.getRealPosition(position), positionOffset)
            }
        }
        callback = pageCallback
        viewPager.registerOnPageChangeCallback(pageCallback)
    }
}
