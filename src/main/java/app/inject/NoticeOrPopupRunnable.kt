/*
 * Inflates the important-notice layout and adds it to the given FrameLayout, pinned to the top,
 * centred horizontally, with 28dp side margins and a 35.5dp top margin. When pair.second is true,
 * the label is shown. One NoticeViewBinder is then shared by an attach-state listener on the
 * notice and by a NoticeWindowCallback set as the activity window's callback.
 */
package app.inject

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quarolia.truetimecamera.R
import app.util5.DpUtils
import app.inject.NoticeViewHelper.NoticeAttachListener
import app.inject.NoticeViewHelper.NoticeViewBinder
import app.inject.NoticeViewHelper.NoticeWindowCallback

/**
 * 添加公告视图的[Runnable]对象
 * @param activity Activity
 * @param layout FrameLayout
 * @param pair Pair<Boolean, Boolean>
 */
class NoticeOrPopupRunnable(private val activity: Activity,
                            private val layout:FrameLayout,
                            private val pair: Pair<Boolean, Boolean>
): Runnable {
    override fun run() {
        // Passing the parent with attachToRoot false gives the view parent-style layout params
        // without attaching it, so margins and listeners can be set before addView at the end.
        val noticeView = LayoutInflater.from(activity).inflate(R.layout.layout_important_notice,layout,false)
        // The params are replaced only when inflation produced FrameLayout params.
        if (noticeView.layoutParams is FrameLayout.LayoutParams){
            val left = DpUtils.dpToPx(layout.context,28f)
            val top = DpUtils.dpToPx(layout.context,35.5f)
            noticeView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                this.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                this.leftMargin = left
                this.rightMargin = left
                this.topMargin = top
            }
        }
        val labelNotice = noticeView.findViewById<TextView>(R.id.labelNotice)
        if (pair.second){
            labelNotice.visibility = View.VISIBLE
            val helper = NoticeViewBinder(labelNotice, activity)
            noticeView.addOnAttachStateChangeListener(NoticeAttachListener(helper))
            // The current window callback is read before it is replaced and handed to
            // NoticeWindowCallback with the helper and label.
            val windowTurn = activity.window.callback
            activity.window.callback = NoticeWindowCallback(windowTurn,helper,labelNotice)
        }else labelNotice.visibility = View.GONE
        // Added last, so the attach listener is already registered when the notice first attaches.
        layout.addView(noticeView)
    }

}
