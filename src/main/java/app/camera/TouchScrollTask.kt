/*
 * Feeds one touch event into swipe tracking held in the recorder's shared scroll state, so the
 * tasks for a gesture must run in event order. Down notes where and when the press began, and move
 * updates direction and distance. Up starts a scroller animation that either completes the page
 * turn or springs back, and records the choice in snapToNext.
 */
package app.camera

import android.view.MotionEvent
import com.melody.opengl.camerax.GLCameraView
import kotlin.math.abs

class TouchScrollTask(private val cameraView: GLCameraView, private val event: MotionEvent) : Runnable {
    companion object {
        // A swipe quicker than this (ms) and longer than CLICK_TEST_DISTANCE (px) pages on
        private const val CLICK_TEST_TIME = 200L
        private const val CLICK_TEST_DISTANCE = 50
    }

    override fun run() {
        val scrollState = cameraView.recorder.scrollState
        // While released is set, every event is ignored.
        if (scrollState.released) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scrollState.downTime = System.currentTimeMillis()
                scrollState.downX = event.x.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                // A downX of -1 marks no active press, so moves without a preceding down are
                // skipped.
                if (scrollState.downX == -1) {
                    return
                }
                val curX = event.x.toInt()
                scrollState.direction = if (curX <= scrollState.downX) -1 else 1
                scrollState.distance = abs(curX - scrollState.downX)
            }

            MotionEvent.ACTION_UP -> {
                if (scrollState.downX == -1 || scrollState.distance == 0) {
                    return
                }
                scrollState.released = true
                scrollState.downX = -1
                val time = System.currentTimeMillis() - scrollState.downTime
                val pageWidth = scrollState.pageWidth
                // Example: pageWidth 1080 and 300 px in 400 ms is no flick, but 300 exceeds 1080 /
                // 4 = 270, so the page turns.
                var move = (time < CLICK_TEST_TIME && scrollState.distance > CLICK_TEST_DISTANCE) || scrollState.distance > pageWidth / 4
                if (move) {
                    // Covers the remaining width, faster the farther the drag went: 300 of 1080
                    // gives (1 - 0.278) * 100 = 72 ms.
                    scrollState.scroller.startScroll(
                        scrollState.distance,
                        0,
                        pageWidth - scrollState.distance,
                        0,
                        ((1 - scrollState.distance.toFloat() / pageWidth) * 100).toInt()
                    )
                } else {
                    // Springs back over a time proportional to the drag: 200 of 1080 gives 18 ms.
                    scrollState.scroller.startScroll(
                        scrollState.distance,
                        0,
                        -scrollState.distance,
                        0,
                        (scrollState.distance.toFloat() / pageWidth * 100).toInt()
                    )
                }
                scrollState.snapToNext = move
            }
        }
    }
}
