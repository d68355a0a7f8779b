package com.lib.banner

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of a looping banner: the real pages with [extraCount] copies added at each end
 * (the last pages before the first, the first pages after the last), so the pager can scroll
 * past either end and [BannerDriver] jumps back to the matching real page.
 */
abstract class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The banner's items, one a real page. */
    abstract val dataList: List<*>

    /** Copies added at each end while there is more than one page. */
    open val sidePages: Int = 1

    abstract fun onCreateBannerHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindBanner(holder: RecyclerView.ViewHolder, realPosition: Int)

    fun realCount(): Int = dataList.size

    fun extraCount(): Int = if (realCount() > 1) sidePages else 0

    /** The real page shown at an adapter position. */
    fun getRealPosition(position: Int): Int {
        val count = realCount()
        if (count == 0) return 0
        return ((position - extraCount()) % count + count) % count
    }

    override fun getItemCount(): Int = if (realCount() == 0) 0 else realCount() + 2 * extraCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateBannerHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindBanner(holder, getRealPosition(position))
    }
}
