/*
 * Starts or restarts the countdown for one sku tag. It cancels any timer already stored under that
 * tag in adapter.mTimerMap, builds a MyCountDownTimer from the remaining time, stores it under the
 * tag and starts it with an end callback.
 */
package com.base.subscribe.module.product.adapter

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.utils.MyCountDownTimer

class CountdownStartAction(
    private val adapter: ProductAdapter,
    private val product: ProductEntity,
    private val holder: ProductAdapter.ProductTwoViewHolder,
): (String) -> Unit {
    override fun invoke(skuTag: String) {
        val timer = adapter.mTimerMap[skuTag]
        timer?.cancel()
        val countDownTimer = MyCountDownTimer(
            ProductDownTimeManager.getAllRemainderTime(skuTag, product.external?.interval ?: 0), 10L
        )
        adapter.mTimerMap[skuTag] = countDownTimer
        countDownTimer.start(CountdownEndCallback(adapter, product, skuTag, holder))
    }
}
