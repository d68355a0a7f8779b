/*
 * Feeds one card's MyCountDownTimer ticks into that card's countdown text. When the timer ends, it
 * posts a RemoveProductTask on the card's view.
 */
package com.base.subscribe.module.product.adapter

import android.view.View
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.utils.MyCountDownTimer
import java.util.Locale

/** Shows a card's countdown as hh:mm:ss.SS and takes the product off the list when it ends. */
class CountdownEndCallback(
    private val adapter: ProductAdapter,
    private val product: ProductEntity,
    private val skuTag: String,
    private val holder: ProductAdapter.ProductTwoViewHolder
) : MyCountDownTimer.DefaultTimerCallBack() {

    override fun onStart(startTimes: Long) {
        holder.viewBinding.tvCountDown.visibility = View.VISIBLE
        // Draws the full time at once, before the timer's first tick arrives.
        onTick(startTimes)
    }

    override fun onTick(times: Long) {
        val seconds = times / 1000
        // For 3,723,450 ms: 3723 s gives 01:02:03.45.
        holder.viewBinding.tvCountDown.text = String.format(
            Locale.ROOT, "%02d:%02d:%02d.%02d",
            seconds / 3600, seconds / 60 % 60, seconds % 60, times % 1000 / 10
        )
    }

    override fun onFinish() {
        // Runs the removal later on the view's queue, not inside the timer callback.
        holder.itemView.post(RemoveProductTask(adapter, product, skuTag, holder))
    }
}
