package app.model

import android.view.View
import com.base.subscribe.utils.MyCountDownTimer
import subscribe.ui.SingleProductFragment

/**
 * The single-product page's close countdown: the seconds left stand where the close button will
 * be; when it ends the close button shows.
 */
class CountDownFinishCallback(private val fragment: SingleProductFragment) : MyCountDownTimer.DefaultTimerCallBack() {
    override fun onStart(startTimes: Long) {
        fragment.binding?.closeView?.visibility = View.INVISIBLE
        fragment.binding?.closeTimer?.visibility = View.VISIBLE
        onTick(startTimes)
    }

    override fun onTick(times: Long) {
        fragment.binding?.closeTimer?.text = (times / 1000).toString()
    }

    override fun onFinish() {
        fragment.binding?.closeTimer?.visibility = View.GONE
        fragment.binding?.closeView?.visibility = View.VISIBLE
    }
}
