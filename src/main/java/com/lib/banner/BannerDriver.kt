package com.lib.banner

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Drives a [ViewPager2] with a [BannerAdapter] as an endless banner: turns the page every
 * [loopInterval] ms while [isAutoLoop], and moves from an end copy to its real page once the
 * scroll settles. The host wires it up (handler, page callback, data observer) and calls
 * [startLoop]; [bindLifecycle] stops the loop while the host is paused.
 */
class BannerDriver(val viewPager: ViewPager2) {

    var isAttached = false

    val adapter: BannerAdapter?
        get() = viewPager.adapter as? BannerAdapter

    /** Pages shown beside the current one; at most the adapter's extra pages. */
    var sideCount = 1

    var isAutoLoop = true

    var loopInterval = 3000L

    var handler: Handler? = null

    var pageCallback: PageChangeCallback? = null

    var dataObserver: DataObserver? = null

    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = startLoop()
            override fun onPause(owner: LifecycleOwner) = stopLoop()
            override fun onDestroy(owner: LifecycleOwner) {
                stopLoop()
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    fun startLoop() {
        val handler = handler ?: return
        handler.removeMessages(MSG_LOOP)
        if (isAutoLoop && (adapter?.realCount() ?: 0) > 1) {
            handler.sendEmptyMessageDelayed(MSG_LOOP, loopInterval)
        }
    }

    fun stopLoop() {
        handler?.removeMessages(MSG_LOOP)
    }

    /** Goes back to the first real page when the data change. */
    inner class DataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            adapter?.let { viewPager.setCurrentItem(it.extraCount(), false) }
            startLoop()
        }
    }

    class PageChangeCallback(private val adapter: BannerAdapter, private val handler: Handler?) :
        ViewPager2.OnPageChangeCallback() {

        var isAutoLoop = true
        var loopInterval = 3000L
        var sideCount = 1

        private var current = -1

        override fun onPageSelected(position: Int) {
            current = position
            handler?.removeMessages(MSG_LOOP)
            if (isAutoLoop && adapter.realCount() > 1) {
                handler?.sendEmptyMessageDelayed(MSG_LOOP, loopInterval)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state != ViewPager2.SCROLL_STATE_IDLE || current < 0) return
            val extra = adapter.extraCount()
            val count = adapter.realCount()
            if (extra == 0) return
            // On an end copy: the handler jumps to the real page it shows.
            if (current < extra || current >= extra + count) {
                handler?.let { it.sendMessage(it.obtainMessage(MSG_JUMP, extra + adapter.getRealPosition(current), 0)) }
            }
        }
    }

    companion object {
        const val MSG_LOOP = 1
        const val MSG_JUMP = 2
    }
}
