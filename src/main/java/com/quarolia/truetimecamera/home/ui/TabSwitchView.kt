/*
 * A ConstraintLayout that must contain a TabScrollerView with the ID camera_mode_scroller. It
 * turns horizontal swipes into one-step moves of that scroller. When the scroller reports a
 * selection, the selected tab's view ID is mapped to a CaptureMode and passed to
 * OnModeSwitchListener. Every layout pass registers this view as the scroller's finish listener.
 */
package com.quarolia.truetimecamera.home.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera2.CaptureMode
import com.quarolia.truetimecamera.R
import kotlin.math.abs

class TabSwitchView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    TabScrollerView.OnScrollFinishListener {

    private val viewConfiguration: ViewConfiguration = ViewConfiguration.get(context)
    /**
     * Looked up on first use, so it only resolves once the child exists. onLayout checks this.
     */
    private val tabScrollerView: TabScrollerView by lazy { findViewById<TabScrollerView>(R.id.camera_mode_scroller) }
    private var scrollEnabled = true
    private var touchDownX = 0f
    private var touchUpX = 0f
    private var modeSwitchListener: OnModeSwitchListener? = null
    private var currentMode: CaptureMode = CaptureMode.Mode_Photo

    init {
        isFocusable = true
        isClickable = true
    }

    /**
     * require throws IllegalArgumentException for a child of the wrong type; a missing child
     * throws explicitly. Each pass replaces the registered finish listener with this same view.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        findViewById<View?>(R.id.camera_mode_scroller)?.let {
            require(it is TabScrollerView) {
                "Must use CameraScrollerView!!"
            }
        } ?: throw IllegalArgumentException("You must contains : R.id.camera_mode_scroller!")

        tabScrollerView.setOnScrollFinishListener(this@TabSwitchView)
    }

    //==== 重写对触摸事件的处理逻辑
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // When scrolling is disabled, touches go to default handling untouched.
        if (!scrollEnabled) return super.onTouchEvent(ev)
        ev?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = ev.x
                    ev.y
                }

                MotionEvent.ACTION_UP -> {
                    touchUpX = ev.x
                    ev.y
                    // Only DOWN and UP positions are compared. A press at x 300 released at 180
                    // gives -120. If that exceeds the touch slop, the negative distance moves the
                    // selection right by one. A rightward swipe moves it left.
                    val distanceX = touchUpX - touchDownX
                    if (abs(distanceX) > viewConfiguration.scaledTouchSlop) {
                        if (distanceX > 0) {
                            tabScrollerView.moveSelectionLeft(1)
                        } else {
                            tabScrollerView.moveSelectionRight(1)
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Setting a listener immediately reports Mode_Photo, whatever currentMode is.
     */
    fun setOnModeSwitchListener(modeSwitchListener: OnModeSwitchListener?) {
        this.modeSwitchListener = modeSwitchListener
        modeSwitchListener?.onModeChanged(CaptureMode.Mode_Photo)
    }

    fun setScrollEnable(enable: Boolean) {
        this.scrollEnabled = enable
    }

    /**
     * Maps the current mode to a step count and moves left by that many tabs. Any exception thrown
     * by the move is caught and dropped.
     */
    fun scrollToCurrentMode() {
        try {
            val currentPosition = when (currentMode) {
                CaptureMode.Mode_Photo -> 3
                CaptureMode.Mode_Shot -> 2
                CaptureMode.Mode_Video -> 1
            }
            tabScrollerView.moveSelectionLeft(currentPosition)
        } catch (_: Exception) {
        }
    }

    /**
     * The ID of the "more" tab leaves currentMode unchanged but calls onExtraTabClicked.
     * onModeChanged then reports the previous mode again. Any unlisted ID becomes Mode_Shot.
     */
    override fun onScrollFinished(position: Int) {
        when (position) {
            R.id.mode_direct -> currentMode = CaptureMode.Mode_Photo
            R.id.more -> {
                modeSwitchListener?.onExtraTabClicked()
            }

            R.id.video -> currentMode = CaptureMode.Mode_Video
            else -> currentMode = CaptureMode.Mode_Shot
        }
        modeSwitchListener?.onModeChanged(currentMode)
    }

    interface OnModeSwitchListener {
        fun onModeChanged(mode: CaptureMode)
        fun onExtraTabClicked()
    }

}
