/*
 * Pauses the auto-scroll loop while a finger is on the list, and restarts it with the given
 * runnable when the touch ends or is cancelled.
 */
package app.pay2

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.pay.dialog.LooperHelper

/**
 * @Description 按下时移除循环回调，抬起或取消时重新启动循环
 */
class PayTouchListener(val listener: SubFinishShowDialog.AutoScrollRunnable) :
    RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Removes the callbacks and messages posted with the loop token, which stops the
                // pending scroll step.
                LooperHelper.handler.removeCallbacksAndMessages("vp_looper_token")
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                LooperHelper.startLoop(listener)
            }
        }
        // Returning false never claims the gesture, so the list still handles the touch itself.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

}
