/*
 * Wraps Android's CountDownTimer so it can be restarted and cancelled. It calls onStart with the
 * full time itself before the platform timer begins.
 */
package com.base.subscribe.utils

import android.os.CountDownTimer

/** A countdown of [totalTime] ms ticking every [interval] ms, reporting to a [DefaultTimerCallBack]. */
class MyCountDownTimer(private val totalTime: Long, private val interval: Long) {
    private var timer: CountDownTimer? = null

    open class DefaultTimerCallBack {
        open fun onStart(startTimes: Long) {}
        open fun onTick(times: Long) {}
        open fun onFinish() {}
    }

    fun start(callBack: DefaultTimerCallBack) {
        // Cancels a running countdown first, so a restart never leaves two timers feeding
        // callbacks.
        timer?.cancel()
        callBack.onStart(totalTime)
        timer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                callBack.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                callBack.onFinish()
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        // Cleared so a later cancel or start finds no timer.
        timer = null
    }
}
