/*
 * Gives RecyclerView adapters in-place updates of bound rows without a full rebind. Each holder is
 * added to viewHolderPool when bound and removed when recycled. The notify methods then pass those
 * live holders to the subclass's onNotifyDiffViewHolder with an optional Bundle of change flags.
 */
package com.base.subscribe.module.product.adapter

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDiffAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * A HashSet, so a holder that is bound many times is stored once.
     */
    val viewHolderPool = hashSetOf<VH>()

    override fun onBindViewHolder(holder: VH, position: Int) {
        viewHolderPool.add(holder)
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        viewHolderPool.remove(holder)
    }

    /**
     * 局部刷新
     */
    fun notifyDataDiffChanged(data: Bundle? = null) {
        viewHolderPool.forEach { holder ->
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@forEach
            onNotifyDiffViewHolder(holder, holder.bindingAdapterPosition, data)
        }
    }

    /**
     * Only the tracked holder now at that position is updated; if no holder is bound there,
     * nothing happens.
     */
    fun notifyDataDiffChanged(position: Int, data: Bundle? = null) {
        viewHolderPool.forEach { holder ->
            if (holder.bindingAdapterPosition == position) {
                onNotifyDiffViewHolder(holder, holder.bindingAdapterPosition, data)
            }
        }
    }

    abstract fun onNotifyDiffViewHolder(holder: VH, position: Int, data: Bundle?)

}
