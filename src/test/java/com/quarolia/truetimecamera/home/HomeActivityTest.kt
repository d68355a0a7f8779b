/*
 * Follows camera-home flows from a tap to the page they open and to what lands in the fake media
 * store or the preferences, with native graphics and the replacement back-end. Each test starts
 * from cleared preferences and granted permissions, builds home, and first drains what home
 * started at creation. Background work is awaited with FakeMediaStore.idleUntil, which takes a
 * condition and a timeout. Follow-on pages are built from the captured intents, and results go
 * back to home through its shadow.
 */
package com.quarolia.truetimecamera.home

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.common.GlobalState
import com.quarolia.truetimecamera.R
import android.graphics.BitmapFactory
import android.graphics.Color
import app.config2.RetrofitProvider
import app.prefs.PreferenceStore
import backend.ReplacementServer
import com.common.pay.ui.SubMultiProductsActivity
import com.quarolia.truetimecamera.photo.PhotoResultActivity
import com.quarolia.truetimecamera.settings.SettingsActivity
import com.quarolia.truetimecamera.testing.FakeMediaStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.media.picker.ui.MediaPickerActivity
import com.quarolia.truetimecamera.crop.ImageCropActivity
import com.quarolia.truetimecamera.shot.LayoutConfigActivity
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity

/** The camera home: photo with a free attempt, none left, continuous shot, video, settings, album. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // A free port each time; the base URL is set before home is built so its requests reach
        // this server.
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        // The store outlives a test: start from a fresh one (free attempts, rule dialog unseen).
        PreferenceStore.holder.getInstance(app).prefs.edit().clear().commit()
        // Granted up front so home meets no permission request; both the older storage permissions
        // and the newer media ones are listed, so whichever set the running SDK checks is covered.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
    }

    @After
    fun stop() = ReplacementServer.stop()

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /** Started activities after the ones started at creation (the subscription page for a non-VIP). */
    private fun startedAfterCreate(home: HomeActivity): List<String> =
        generateSequence { shadowOf(home).nextStartedActivity }.map { it.component!!.className }.toList()

    @Test
    fun freeAttemptPhotoIsSavedWithTheWatermarkAndShown() {
        val gallery = FakeMediaStore.install()
        val home = home()
        // Drains the creation starts so the next intent read is the one this tap causes.
        startedAfterCreate(home)
        home.binding.takePhoto.getIvShutter().performClick()
        var result: Intent? = null
        // The capture and watermark drawing finish in the background; the loop polls for up to 15
        // s and keeps the started intent in result.
        FakeMediaStore.idleUntil(15_000) {
            result = shadowOf(home).nextStartedActivity
            result != null
        }
        assertEquals(PhotoResultActivity::class.java.name, result!!.component!!.className)
        // single() also checks that exactly one image was saved.
        val saved = gallery.savedImages().single()
        val bytes = File(saved.getAsString("_data")).readBytes()
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The camera stand-in's frame is plain grey; the watermark drew other colours over it.
        val colours = HashSet<Int>()
        // Samples every seventh pixel in both directions; more than one distinct colour shows
        // something was drawn over the plain frame.
        for (x in 0 until photo.width step 7) for (y in 0 until photo.height step 7) colours.add(photo.getPixel(x, y))
        assertTrue(colours.any { it != colours.first() })
        // The result page uses up the free attempt.
        Robolectric.buildActivity(PhotoResultActivity::class.java, result).setup()
        val prefs = PreferenceStore.holder.getInstance(app)
        // getInt falls back to 3 when the key is missing, so an untouched store would fail here; 2
        // is one less than that default.
        assertEquals(2, prefs.prefs.getInt(prefs.keyAttemptCount, 3))
    }

    @Test
    fun continuousShotOfTwoCompletesIntoOneImage() {
        val gallery = FakeMediaStore.install()
        // pending holds the burst's shots and is global, so it is emptied before home is built.
        GlobalState.pending.clear()
        val home = home()
        startedAfterCreate(home)
        // The burst tab; the rule dialog shows on first entry and closes on its confirm.
        home.binding.cameraSwitch.onScrollFinished(0)
        home.ruleDialog!!.findViewById<View>(R.id.label).performClick()
        repeat(2) { taken ->
            // Taps within 500 ms of the last one are dropped.
            Thread.sleep(600)
            home.binding.shot.binding.ivShutter.performClick()
            // After the first tap pending must reach 1 and after the second 2, so each shot is
            // stored before the next tap.
            FakeMediaStore.idleUntil(10_000) { GlobalState.pending.size == taken + 1 }
        }
        assertEquals(2, GlobalState.pending.size)
        home.binding.btnComplete.performClick()
        var result: Intent? = null
        FakeMediaStore.idleUntil(15_000) {
            result = shadowOf(home).nextStartedActivity
            result != null
        }
        assertEquals(PhotoResultActivity::class.java.name, result!!.component!!.className)
        // Completing merges the two pending shots, so the store gains one image, not two.
        assertEquals(1, gallery.savedImages().size)
    }

    @Test
    fun layoutSettingsPageSetsTheBurstCount() {
        val home = home()
        startedAfterCreate(home)
        // Preferences were cleared, so the rule dialog shows again and is closed as in the burst
        // test.
        home.binding.cameraSwitch.onScrollFinished(0)
        home.ruleDialog!!.findViewById<View>(R.id.label).performClick()
        home.binding.shot.findViewById<View>(R.id.iv_main_switch_icn).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(LayoutConfigActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(LayoutConfigActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The plus on the first row raises the count by one, from the fallback 10 to 11.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_plus).performClick()
        page.onBackPressed()
        // Back sets the page's result; the shadows hand that result to home as if the page had
        // returned.
        shadowOf(home).receiveResult(intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        val prefs = PreferenceStore.holder.getInstance(app)
        assertEquals(11, prefs.prefs.getInt(prefs.keyPicturesCount, 10))
        assertEquals(11, GlobalState.current.maxCount)
    }

    @Test
    fun shortVideoIsSavedWithAtLeastOneSecond() {
        val gallery = FakeMediaStore.install()
        val home = home()
        startedAfterCreate(home)
        // onScrollFinished takes the tab's id: 0 picked the burst tab above, R.id.video picks the
        // video tab.
        home.binding.cameraSwitch.onScrollFinished(R.id.video)
        val shutter = home.binding.recordVideo.binding.icon
        shutter.performClick()
        assertTrue(home.cameraXController.isRecording())
        // A stop before the first second is refused (taps within 500 ms are dropped before that);
        // after it the video is closed and saved.
        Thread.sleep(600)
        shutter.performClick()
        assertTrue(home.cameraXController.isRecording())
        // The recording time is compared as text; with fixed-width digits such as 00:01, text
        // order matches time order.
        FakeMediaStore.idleUntil(10_000) { home.cameraXController.cameraView.recordingTimeState.value >= "00:01" }
        shutter.performClick()
        var result: Intent? = null
        FakeMediaStore.idleUntil(15_000) {
            result = shadowOf(home).nextStartedActivity
            result != null
        }
        assertEquals(PhotoResultActivity::class.java.name, result!!.component!!.className)
        // Checked on rows, not savedImages, as the saved item is a video.
        assertEquals(1, gallery.rows.size)
    }

    @Test
    fun noAttemptsLeftOpensTheSubscriptionPage() {
        val prefs = PreferenceStore.holder.getInstance(app)
        // Zero attempts are stored before home is built, so the shutter tap finds none left.
        prefs.prefs.edit().putInt(prefs.keyAttemptCount, 0).commit()
        val home = home()
        startedAfterCreate(home)
        home.binding.takePhoto.getIvShutter().performClick()
        // Only the tap's start remains here, since the creation starts were drained above.
        assertEquals(listOf(SubMultiProductsActivity::class.java.name), startedAfterCreate(home))
    }

    @Test
    fun settingsIconOpensSettings() {
        val home = home()
        startedAfterCreate(home)
        home.binding.ivSetting.performClick()
        assertEquals(listOf(SettingsActivity::class.java.name), startedAfterCreate(home))
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    fun pickCropAndSaveWithTheWatermark() {
        val gallery = FakeMediaStore.install()
        gallery.addImage("a.png", 400, 300, color = Color.BLUE)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The same draining as startedAfterCreate, written inline; the loop body does nothing.
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.findViewById<View>(R.id.iv_photo_album).performClick()
        val pickerIntent = shadowOf(home).nextStartedActivity
        assertEquals(MediaPickerActivity::class.java.name, pickerIntent.component!!.className)

        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, pickerIntent).setup().get()
        val grid = picker.imageMediaFragment!!.viewBinding.recyclerView
        // The grid fills in the background; waiting for children makes sure position 0 has a view
        // holder.
        FakeMediaStore.idleUntil { grid.childCount > 0 }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.media.picker.R.id.ic_select).performClick()
        picker.viewBinding.tvSelectDone.performClick()
        // The crop start is recorded on home, not on the picker, so home launches the crop page
        // once the pick is done.
        val cropIntent = shadowOf(home).nextStartedActivity
        assertEquals(ImageCropActivity::class.java.name, cropIntent.component!!.className)

        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().get()
        crop.binding.saveButton.performClick()
        FakeMediaStore.idleUntil { crop.isFinishing }
        val saveIntent = shadowOf(crop).nextStartedActivity
        assertEquals(WatermarkSaveActivity::class.java.name, saveIntent.component!!.className)

        val save = Robolectric.buildActivity(WatermarkSaveActivity::class.java, saveIntent).setup().get()
        // The photo is shown (Glide loads it in the background) and the page laid out before the user saves.
        FakeMediaStore.idleUntil {
            (save.binding.watermark.backgroundLayout as ImageView).drawable != null && !save.binding.watermark.isLayoutRequested
        }
        save.binding.subtitle.performClick()
        // The store already holds the added photo, so a second image means the save wrote its own.
        FakeMediaStore.idleUntil(15_000) { gallery.savedImages().size == 2 }
        val saved = gallery.savedImages().last()
        val bytes = File(saved.getAsString("_data")).readBytes()
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(save.binding.watermark.width to save.binding.watermark.height, photo.width to photo.height)
        // The saved image is the photo (4:3) with the watermark on it: whatever is not the photo's
        // blue lies within the blue's bounds.
        assertEquals(4f / 3f, photo.width.toFloat() / photo.height, 0.01f)
        // Reads every pixel; partition splits near-pure blue (red and green under 24, blue over
        // 231) from everything else.
        val pixels = (0 until photo.width).flatMap { x -> (0 until photo.height).map { y -> Triple(x, y, photo.getPixel(x, y)) } }
        val (blue, mark) = pixels.partition { (_, _, c) -> Color.red(c) < 24 && Color.green(c) < 24 && Color.blue(c) > 231 }
        // The blue area's bounding ranges; a non-blue pixel outside them would be watermark drawn
        // beyond the photo.
        val xs = blue.minOf { it.first }..blue.maxOf { it.first }
        val ys = blue.minOf { it.second }..blue.maxOf { it.second }
        // mark must also be non-empty, so a plain blue image with no watermark fails.
        assertTrue(mark.isNotEmpty() && mark.all { it.first in xs && it.second in ys })
    }
}
