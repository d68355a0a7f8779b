/*
 * Handles clicks for two kinds of list, chosen by type. Type 0 forwards to
 * ProductTwoViewHolder.handleClick with the adapter, product, position and clicked view. Any other
 * type treats target, source and holder as an ImageMedia, a MediaAdapter and a MediaViewHolder and
 * toggles that item's selection in SelectionManager. The fields are typed Any?, so pairing a type
 * with the wrong objects surfaces only at click time as a ClassCastException.
 */
package com.base.subscribe.module.product.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.bean.ProductEntity
import com.media.picker.PickerConfig
import com.media.picker.R
import com.media.picker.bean.ImageMedia
import app.media.SelectionManager
import picker.adapter.MediaAdapter

class ImageSelectClickListener(
    @JvmField val target: Any?,
    @JvmField val source: Any?,
    @JvmField val position: Int,
    @JvmField val holder: RecyclerView.ViewHolder,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                ProductAdapter.ProductTwoViewHolder.handleClick(
                    target as ProductAdapter,
                    source as ProductEntity,
                    position,
                    holder as ProductAdapter.ProductTwoViewHolder,
                    v
                )
            }
            else -> {
                val item = target as ImageMedia
                val adapter = source as MediaAdapter
                val holder = holder as MediaAdapter.MediaViewHolder
                val position = position
                // The view's selected state is the item's current state, so a selected view means
                // this click deselects.
                if (v.isSelected) {
                    SelectionManager.deselectMedia(item)
                    // !v.isSelected is the new state after the click, false on this branch.
                    adapter.onSelectStatusChanged?.invoke(item, !v.isSelected, position)
                    adapter.notifyDataDiffChanged(position, Bundle().apply {
                        putBoolean("notify_select_status", true)
                    })
                } else if (isRatioExceeded(holder.itemView.context, adapter.config, item)) {
                    /* 图片尺寸不匹配 */
                } else if (SelectionManager.selectedList.size >= adapter.config.maxCount) {
                    holder.viewBinding.run {
                        root.run {
                            Toast.makeText(
                                context, context.getString(R.string.string_limit_hint, "${adapter.config.maxCount}"),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    val interceptors = adapter.interceptors
                    // map calls every interceptor rather than stopping at the first true one; a
                    // null interceptor counts as false, and any true result cancels the selection.
                    val result = interceptors.map { interceptor -> interceptor?.intercept() ?: false }
                    if (result.isNotEmpty() && result.any { it }) {
                        return
                    }
                    // The item is added first, then the global listener, the adapter callback and
                    // a partial refresh flagged with "notify_select_status" are notified in turn.
                    SelectionManager.selectedList.add(item)
                    SelectionManager.listener?.onMediaSelected(item, true)
                    adapter.onSelectStatusChanged?.invoke(item, !v.isSelected, position)
                    adapter.notifyDataDiffChanged(position, Bundle().apply {
                        putBoolean("notify_select_status", true)
                    })
                }
            }
        }
    }

    // Shows a hint and returns true when the image's height/width ratio exceeds the configured limit
    private fun isRatioExceeded(context: Context, config: PickerConfig, media: ImageMedia): Boolean {
        val ratio = config.aspectRatio
        // Applies only when the ratio is at least 1; for example, with ratio 2, a 100-wide,
        // 250-high image exceeds the limit because 200 < 250.
        if (ratio >= 1f && media.width * ratio < media.height) {
            // Whole ratios are shown without a decimal, so 2.0 shows as "2" and 1.5 as "1.5".
            val ratioText = if (ratio % 1 == 0f) {
                ratio.toInt().toString()
            } else {
                String.format("%s", ratio)
            }
            Toast.makeText(
                context, context.getString(R.string.string_h_w_radio_limit, "$ratioText"),
                Toast.LENGTH_SHORT
            ).show()
            return true
        }
        return false
    }

}
