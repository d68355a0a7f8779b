/*
 * Places a one-line WatermarkEditor in a 1080x1920 WaterMarkShowAreaView, then sends raw touch
 * events straight to the area's onTouchEvent to check how taps and drags are told apart. A down
 * and up at the same point must report the content view to the click listener. A down, move and up
 * must move the editor by the move's offset and report nothing. The second test checks that a
 * cancel in mid-drag still lets the next down and up count as a tap.
 */
package com.quarolia.truetimecamera.watermark.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.watermark.edit.WatermarkConfig
import app.watermark.edit.WatermarkEditor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The watermark area places the watermark at the bottom of its range; a tap opens it, a drag moves it. */
@RunWith(RobolectricTestRunner::class)
class WaterMarkShowAreaViewTest {
    @Test
    fun tapAndDrag() {
        val (area, editor, content) = placed()

        // Placed at the bottom of the range, above its bottom padding.
        assertEquals(1920f - editor.height - editor.paddingBottom, editor.top, 0.5f)
        var clicked: View? = null
        area.setOnWaterMarkViewClickListener { clicked = it }

        // Touches land 5 px inside the editor's top-left corner, so they hit the watermark.
        val x = editor.left + 5
        val y = editor.top + 5
        touch(area, MotionEvent.ACTION_DOWN, x, y)
        touch(area, MotionEvent.ACTION_UP, x, y)
        assertSame(content, clicked)

        clicked = null
        val top = editor.top
        touch(area, MotionEvent.ACTION_DOWN, x, y)
        touch(area, MotionEvent.ACTION_MOVE, x + 100, y - 300)
        touch(area, MotionEvent.ACTION_UP, x + 100, y - 300)
        // The move is 100 px right and 300 px up. The vertical offset is checked exactly, while
        // left is only checked to be at least 100.
        assertEquals(top - 300, editor.top, 0.5f)
        assertTrue(editor.left >= 100f)
        // clicked staying null shows that a drag is not also reported as a tap.
        assertEquals(null, clicked)
    }

    @Test
    fun tapAfterACancelledDragOpensTheWatermark() {
        val (area, editor, content) = placed()
        var clicked: View? = null
        area.setOnWaterMarkViewClickListener { clicked = it }

        // The parent takes the gesture over mid-drag: the drag ends with a cancel, not a lift.
        touch(area, MotionEvent.ACTION_DOWN, editor.left + 5, editor.top + 5)
        // The move covers 300 px, the same distance as the drag in tapAndDrag.
        touch(area, MotionEvent.ACTION_MOVE, editor.left + 5, editor.top - 295)
        touch(area, MotionEvent.ACTION_CANCEL, editor.left + 5, editor.top + 5)
        touch(area, MotionEvent.ACTION_DOWN, editor.left + 5, editor.top + 5)
        touch(area, MotionEvent.ACTION_UP, editor.left + 5, editor.top + 5)
        // The fresh down and up after the cancel must still be reported as a click, so the cancel
        // must not leave the area in a dragging state.
        assertSame(content, clicked)
    }

    /** A 1080x1920 area with a watermark of one line, laid out and drawn. */
    private fun placed(): Triple<WaterMarkShowAreaView, WatermarkEditor, TextView> {
        val context = RuntimeEnvironment.getApplication()
        val content = TextView(context).apply { text = "10:20 2024/03/01" }
        val editor = WatermarkEditor(context, content, WatermarkConfig(RectF(0.036f, 0.5f, 0f, 0.036f), RectF()))
        val area = WaterMarkShowAreaView(context, null)
        area.setWaterMarkView(editor)
        // Set before measure, layout and draw, so the pass below runs with an orientation update
        // pending.
        area.pendingOrientationUpdate = true
        area.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        area.layout(0, 0, 1080, 1920)
        // Drawing once onto an offscreen bitmap of the area's size runs the area's draw pass as it
        // would on screen.
        area.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
        return Triple(area, editor, content)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // The down time and event time are both now and metaState is 0. The event goes to
        // onTouchEvent directly, skipping dispatch and any interception by a parent.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }
}
