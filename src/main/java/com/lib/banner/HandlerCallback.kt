package com.lib.banner

import android.os.Handler
import android.os.Message

/**
 * Turns the banner one page on at each loop message while there is more than one page, and
 * moves it without animation to the page of a jump message.
 */
class HandlerCallback(private val driver: BannerDriver, private val adapter: BannerAdapter) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == BannerDriver.MSG_JUMP) {
            driver.viewPager.setCurrentItem(msg.arg1, false)
            return true
        }
        if (msg.what != BannerDriver.MSG_LOOP) return false
        if (adapter.itemCount > 1) {
            val viewPager = driver.viewPager
            viewPager.setCurrentItem((viewPager.currentItem + 1) % adapter.itemCount, true)
        }
        return true
    }
}
