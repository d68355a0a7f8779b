/*
 * Robolectric tests that drive the home screen's watermark overlay from end to end: choosing a
 * template through MarkListActivity, editing a part's text through the edit sheet and
 * TextEditActivity, showing the time and the stored place in every template, filling the place and
 * coordinates from a location fix, and keeping the live clock running after the overlay is
 * detached and attached again. Before each test, start points Retrofit at a fresh replacement
 * server, wipes the shared preference store and grants camera and audio. Robolectric does not
 * launch child activities, so each test builds the started activity itself and passes its result
 * back with receiveResult. The helpers home, content, shownTexts and tap are shared by all the
 * tests.
 */
package com.quarolia.truetimecamera.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import app.location.CoordinateFormatter
import app.prefs.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Locale
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.config2.RetrofitProvider
import app.watermark.BaseWatermarkView
import app.watermark.DeliveryWatermarkView
import app.watermark.PropertyType
import backend.ReplacementServer
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.location.LocationListActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper

/** The home's watermark: the template picker's choice, and a part's text edited from the edit sheet. */
@RunWith(RobolectricTestRunner::class)
class HomeWatermarkTest {
    /**
     * The Robolectric application, used both for the shared preference store and for granting
     * permissions.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The server URL is set before any activity is built, so requests made while the home
        // starts up already go to this server.
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        // The store outlives a test: start from a fresh one (free attempts, no stored place).
        PreferenceStore.holder.getInstance(app).prefs.edit().clear().commit()
        // Granted before the home is built, so its startup finds these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() = ReplacementServer.stop()

    /**
     * setup runs the home through create, start and resume. The loop then empties Robolectric's
     * queue of started intents, so an activity the home launches at startup is not mistaken for
     * the one a test's click starts.
     */
    private fun home(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Each call to nextStartedActivity removes one intent from the queue, so this loop ends
        // once the queue is empty.
        while (shadowOf(home).nextStartedActivity != null) Unit
        return home
    }

    /**
     * The view currently shown inside the watermark overlay. The !! fails the test if no watermark
     * view is attached.
     */
    private fun content(home: HomeActivity) = home.binding.watermarkSuit.foregroundLayout.watermarkView!!.contentView

    @Test
    fun pickedTemplateReachesTheOverlay() {
        val home = home()
        home.findViewById<View>(R.id.iv_watermark).performClick()
        val open = shadowOf(home).nextStartedActivity
        assertEquals(MarkListActivity::class.java.name, open.component!!.className)

        val list = Robolectric.buildActivity(MarkListActivity::class.java, open).setup().get()
        val holder = list.binding.recyclerView.adapter!!.createViewHolder(list.binding.recyclerView, 0)
        // The list has not been laid out, so one holder is created by hand and bound to adapter
        // position 12. The test expects that row to select watermark type 13, one more than its
        // position.
        list.binding.recyclerView.adapter!!.bindViewHolder(holder, 12)
        holder.itemView.performClick()
        // The list's result code and intent are handed to the home by hand, as the home's result
        // callback would receive them.
        shadowOf(home).receiveResult(open, shadowOf(list).resultCode, shadowOf(list).resultIntent)

        assertTrue(content(home) is DeliveryWatermarkView)
        assertEquals(13, home.curWatermarkType)
    }

    @Test
    fun editedRemarkShowsInTheWatermark() {
        val home = home()
        val area = home.binding.watermarkSuit.foregroundLayout
        val editor = area.watermarkView!!
        // The tap lands 5 px inside the watermark view's top-left corner. The point is in the
        // coordinates of the parent area, because left and top are relative to that parent.
        tap(area, editor.left + 5, editor.top + 5)
        val sheet = assertNotNull(home.watermarkEditor).let { home.watermarkEditor!! }
        assertTrue(sheet.dialog.isShowing)

        val rows = sheet.binding.recyclerView
        // A RecyclerView only creates holders for rows that have been laid out, and
        // findViewHolderForAdapterPosition returns null for the others. The 1000 × 3000 bounds
        // give enough room for the Remark row to get a holder.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 3000)
        // indexOfFirst returns -1 when no item has the Remark type. That gives a null holder, and
        // the !! on the next line fails the test.
        val remark = (rows.adapter as app.watermark.edit.EditItemAdapter).items.indexOfFirst { it.type == PropertyType.Remark }
        rows.findViewHolderForAdapterPosition(remark)!!.itemView.performClick()
        val open = shadowOf(home).nextStartedActivity
        assertEquals(TextEditActivity::class.java.name, open.component!!.className)

        val textEdit = Robolectric.buildActivity(TextEditActivity::class.java, open).setup().get()
        textEdit.binding.input.setText("Site B")
        // Clicking the label ends the text editor. The next line checks that it ended with
        // RESULT_OK.
        textEdit.binding.label.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(textEdit).resultCode)
        shadowOf(home).receiveResult(open, shadowOf(textEdit).resultCode, shadowOf(textEdit).resultIntent)
        // Runs the work posted while the result was handled, so the overlay shows the new text
        // before it is read.
        ShadowLooper.idleMainLooper()

        val shown = shownTexts(content(home))
        assertTrue(shown.toString(), shown.any { it.contains("Site B") })
    }

    /**
     * Walks the view tree depth first and collects the text of each visible TextView, including
     * subclasses such as EditText. A view that is not VISIBLE is skipped together with all its
     * children, because the return comes before the recursion.
     */
    private fun shownTexts(view: View): List<String> {
        val shown = ArrayList<String>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) shown.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(view)
        return shown
    }

    @Test
    fun eachTemplateShowsTheTimeAndTheStoredPlace() {
        val prefs = PreferenceStore.holder.getInstance(app)
        // Stored before the home is built, so the home reads it at startup.
        prefs.putString(prefs.keyLocalLocation, "Park Road")
        val home = home()
        // The instant is parsed in the default time zone. A watermark that formats the time in the
        // same zone should show 10:20.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("2024-03-01 10:20")!!.time
        val suit = home.binding.watermarkSuit
        // Goes through types 0 to 13, which is 14 templates. The place is checked only for
        // templates whose info has a Location part.
        for (type in 0..13) {
            suit.selectWatermarkType(type)
            suit.setViewTime(time)
            val watermark = content(home) as BaseWatermarkView<*>
            assertEquals(type, watermark.watermarkInfo.type)
            val texts = shownTexts(watermark)
            assertTrue("type $type: $texts", texts.any { it.contains("10:20") })
            if (watermark.watermarkInfo.parts.any { it.type == PropertyType.Location }) {
                assertTrue("type $type: $texts", texts.any { it.contains("Park Road") })
            }
        }
    }

    @Test
    @Config(shadows = [PlacesGeocoder::class])
    fun locationFixFillsAddressAndCoordinatesAndIsStoredAndAPickedPlaceStays() {
        // A static flag on BaseWatermarkView, set before the home is built. This test does not set
        // it back.
        BaseWatermarkView.manualLocationEnabled = false
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The altitude of 12.9 is expected to be stored as "12". The fraction is dropped rather
        // than rounded, because rounding would give 13.
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 31.5; longitude = 120.25; altitude = 12.9; time = System.currentTimeMillis()
        }
        // The fix is stored as the network provider's last known location, where the home can read
        // it as soon as it starts.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix)
        val home = home()
        // Runs the work posted after the fix, such as the geocoder's answer, before the overlay
        // and the store are checked.
        ShadowLooper.idleMainLooper()

        val watermark = content(home) as BaseWatermarkView<*>
        val texts = shownTexts(watermark)
        assertTrue(texts.toString(), texts.any { it.contains("Lake Gate") })
        val coordinate = watermark.watermarkInfo.parts.first { it.type == PropertyType.Coordinate }
        // The expected coordinate text comes from the same formatter and the same latitude and
        // longitude, so the check does not depend on the format.
        assertEquals(CoordinateFormatter.format(app, 31.5, 120.25), coordinate.value)
        val prefs = PreferenceStore.holder.getInstance(app)
        assertEquals("Lake Gate", prefs.getLocalLocation())
        assertEquals(31.5 to 120.25, prefs.getLatLng())
        assertEquals("12", prefs.getAltitude())

        // A place picked from the nearby list in the edit sheet outlasts the next fix.
        val area = home.binding.watermarkSuit.foregroundLayout
        tap(area, area.watermarkView!!.left + 5, area.watermarkView!!.top + 5)
        val sheet = home.watermarkEditor!!
        val rows = sheet.binding.recyclerView
        rows.measure(0, 0); rows.layout(0, 0, 1000, 3000)
        val row = (rows.adapter as app.watermark.edit.EditItemAdapter).items.indexOfFirst { it.type == PropertyType.Location }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val open = shadowOf(home).nextStartedActivity
        assertEquals(LocationListActivity::class.java.name, open.component!!.className)
        // Hands back the second name that PlacesGeocoder gives, in the "poi" extra, as if it had
        // been picked from the nearby list.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, Intent().putExtra("poi", "Hill Park"))
        sheet.binding.confirm.performClick()
        ShadowLooper.idleMainLooper()
        // Six seconds of main-looper time pass, and the next fix is 6,000 ms later than the first
        // one. Its latitude moves from 31.5 to 31.6.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(fix).apply { latitude = 31.6; time += 6_000 })
        ShadowLooper.idleMainLooper()
        // The new coordinates are stored, but the overlay still shows the picked "Hill Park" and
        // not the geocoder's first name.
        assertEquals(31.6 to 120.25, prefs.getLatLng())
        assertTrue(shownTexts(content(home)).toString(), shownTexts(content(home)).any { it.contains("Hill Park") })
    }

    @Test
    fun realTimeClockTicksAgainAfterTheWatermarkIsReattached() {
        val suit = home().binding.watermarkSuit
        // Type 11 is the template this test uses for its live clock.
        suit.selectWatermarkType(11)
        val parent = suit.parent as android.view.ViewGroup
        // The suit is put back at the same index, so the layout is unchanged and only the detach
        // and reattach happen.
        val index = parent.indexOfChild(suit)
        parent.removeView(suit)
        parent.addView(suit, index)
        var ticks = 0
        suit.setOnTimeUpdateListener { ticks++ }
        // Two seconds of looper time have to produce at least one tick in the newly set listener.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(ticks > 0)
    }

    /**
     * Sends down and up at the same point and the same time straight to onTouchEvent. This skips
     * dispatchTouchEvent and any parent interception, and the zero time between the events rules
     * out a long press.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
    }
}

/** The device's geocoder: two places, Lake Gate and Hill Park, for any fix. */
@Implements(Geocoder::class)
class PlacesGeocoder {
    /**
     * Ignores the coordinates and max, and always returns the same two addresses with only
     * featureName set, with "Lake Gate" first. The test expects that first name to be the one
     * shown and stored.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> =
        listOf("Lake Gate", "Hill Park").map { Address(Locale.getDefault()).apply { featureName = it } }

    companion object {
        @JvmStatic
        @Implementation
        fun isPresent() = true
    }
}
