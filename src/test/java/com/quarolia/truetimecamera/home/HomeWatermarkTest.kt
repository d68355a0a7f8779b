package com.quarolia.truetimecamera.home

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.config2.RetrofitProvider
import app.watermark.BaseWatermarkView
import app.watermark.DeliveryWatermarkView
import app.watermark.PropertyType
import backend.ReplacementServer
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.watermark.MarkListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The home's watermark: the template picker's choice, and a part's text edited from the edit sheet. */
@RunWith(RobolectricTestRunner::class)
class HomeWatermarkTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() = ReplacementServer.stop()

    private fun home(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        while (shadowOf(home).nextStartedActivity != null) Unit
        return home
    }

    private fun content(home: HomeActivity) = home.binding.watermarkSuit.foregroundLayout.watermarkView!!.contentView

    @Test
    fun pickedTemplateReachesTheOverlay() {
        val home = home()
        home.findViewById<View>(R.id.iv_watermark).performClick()
        val open = shadowOf(home).nextStartedActivity
        assertEquals(MarkListActivity::class.java.name, open.component!!.className)

        val list = Robolectric.buildActivity(MarkListActivity::class.java, open).setup().get()
        val holder = list.binding.recyclerView.adapter!!.createViewHolder(list.binding.recyclerView, 0)
        list.binding.recyclerView.adapter!!.bindViewHolder(holder, 12)
        holder.itemView.performClick()
        shadowOf(home).receiveResult(open, shadowOf(list).resultCode, shadowOf(list).resultIntent)

        assertTrue(content(home) is DeliveryWatermarkView)
        assertEquals(13, home.curWatermarkType)
    }

    @Test
    fun editedRemarkShowsInTheWatermark() {
        val home = home()
        val area = home.binding.watermarkSuit.foregroundLayout
        val editor = area.watermarkView!!
        tap(area, editor.left + 5, editor.top + 5)
        val sheet = assertNotNull(home.watermarkEditor).let { home.watermarkEditor!! }
        assertTrue(sheet.dialog.isShowing)

        val rows = sheet.binding.recyclerView
        rows.measure(0, 0); rows.layout(0, 0, 1000, 3000)
        val remark = (rows.adapter as app.watermark.edit.EditItemAdapter).items.indexOfFirst { it.type == PropertyType.Remark }
        rows.findViewHolderForAdapterPosition(remark)!!.itemView.performClick()
        val open = shadowOf(home).nextStartedActivity
        assertEquals(TextEditActivity::class.java.name, open.component!!.className)

        val textEdit = Robolectric.buildActivity(TextEditActivity::class.java, open).setup().get()
        textEdit.binding.input.setText("Site B")
        textEdit.binding.label.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(textEdit).resultCode)
        shadowOf(home).receiveResult(open, shadowOf(textEdit).resultCode, shadowOf(textEdit).resultIntent)
        ShadowLooper.idleMainLooper()

        val shown = ArrayList<String>()
        fun collect(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) shown.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(content(home) as BaseWatermarkView<*>)
        assertTrue(shown.toString(), shown.any { it.contains("Site B") })
    }

    private fun tap(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
    }
}
