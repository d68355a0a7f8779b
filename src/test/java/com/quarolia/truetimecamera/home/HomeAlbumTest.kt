package com.quarolia.truetimecamera.home

import android.Manifest
import android.graphics.BitmapFactory
import android.view.View
import app.config2.RetrofitProvider
import app.prefs.PreferenceStore
import backend.ReplacementServer
import com.media.picker.ui.MediaPickerActivity
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.crop.ImageCropActivity
import com.quarolia.truetimecamera.testing.FakeMediaStore
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** From the home's album button: pick a photo, crop it, save it with the watermark to the gallery. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeAlbumTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        // The store outlives a test: start from a fresh one (free attempts, no stored place).
        PreferenceStore.holder.getInstance(app).prefs.edit().clear().commit()
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
    }

    @After
    fun stop() = ReplacementServer.stop()

    @Test
    fun pickCropAndSaveWithTheWatermark() {
        val gallery = FakeMediaStore.install()
        gallery.addImage("a.png", 64, 48)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.findViewById<View>(R.id.iv_photo_album).performClick()
        val pickerIntent = shadowOf(home).nextStartedActivity
        assertEquals(MediaPickerActivity::class.java.name, pickerIntent.component!!.className)

        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, pickerIntent).setup().get()
        val grid = picker.imageMediaFragment!!.viewBinding.recyclerView
        FakeMediaStore.idleUntil { grid.childCount > 0 }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.media.picker.R.id.ic_select).performClick()
        picker.viewBinding.tvSelectDone.performClick()
        val cropIntent = shadowOf(home).nextStartedActivity
        assertEquals(ImageCropActivity::class.java.name, cropIntent.component!!.className)

        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().get()
        crop.binding.saveButton.performClick()
        FakeMediaStore.idleUntil { crop.isFinishing }
        val saveIntent = shadowOf(crop).nextStartedActivity
        assertEquals(WatermarkSaveActivity::class.java.name, saveIntent.component!!.className)

        val save = Robolectric.buildActivity(WatermarkSaveActivity::class.java, saveIntent).setup().get()
        save.binding.subtitle.performClick()
        FakeMediaStore.idleUntil(15_000) { gallery.savedImages().size == 2 }
        val saved = gallery.savedImages().last()
        val bytes = File(saved.getAsString("_data")).readBytes()
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(save.binding.watermark.width to save.binding.watermark.height, photo.width to photo.height)
    }
}
