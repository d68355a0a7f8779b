/*
 * Runs the crop page with native graphics, so bitmaps are really decoded and encoded, on a photo
 * added to a fake media store. Each test opens the page through openCrop, taps save and reads the
 * intent the page started: a cache file with the crop, or the picked URI itself.
 */
package com.quarolia.truetimecamera.crop

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import com.quarolia.truetimecamera.testing.FakeMediaStore
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The crop page hands the picked photo, cropped or as it is, to the watermark save page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropActivityTest {
    private fun openCrop(): Pair<ImageCropActivity, Uri> {
        // With the crop frame left as opened, the output is expected to keep these 64 by 48
        // pixels.
        val photo = FakeMediaStore.install().addImage("a.png", 64, 48)
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageCropActivity::class.java)
            .putExtra(ImageCropActivity.EXTRA_URI, photo)
        return Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().get() to photo
    }

    @Test
    fun cropsToPngInCacheThenOpensSavePage() {
        val (crop, _) = openCrop()
        crop.binding.saveButton.performClick()
        // The save does not finish at once; idleUntil keeps running the loopers until the page
        // finishes.
        FakeMediaStore.idleUntil { crop.isFinishing }

        val next = shadowOf(crop).nextStartedActivity
        assertEquals(WatermarkSaveActivity::class.java.name, next.component!!.className)
        // The extra is a file URI, so its path is the file's path on disk.
        val file = File(next.getParcelableExtra<Uri>("extra_image")!!.path!!)
        assertEquals(File(crop.externalCacheDir ?: crop.filesDir, "wmCamera"), file.parentFile)
        // inJustDecodeBounds reads only the header, filling in the MIME type and size without
        // decoding pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val bytes = file.readBytes()
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        assertEquals("image/png", bounds.outMimeType)
        assertEquals(64 to 48, bounds.outWidth to bounds.outHeight)
    }

    @Test
    fun aFileNamedLikeTheFolderDoesNotStopTheCrop() {
        val app = RuntimeEnvironment.getApplication()
        // Removes any folder, makes sure the cache directory exists and writes a plain file under
        // the folder's name, so the path the crop needs is already taken.
        File(app.externalCacheDir ?: app.filesDir, "wmCamera").apply { deleteRecursively(); parentFile!!.mkdirs(); writeText("old") }
        val (crop, _) = openCrop()
        crop.binding.saveButton.performClick()
        FakeMediaStore.idleUntil { crop.isFinishing }
        assertEquals(WatermarkSaveActivity::class.java.name, shadowOf(crop).nextStartedActivity?.component?.className)
    }

    @Test
    fun useOriginalPassesThePhotoOn() {
        val (crop, photo) = openCrop()
        crop.binding.checkBox.isChecked = true
        crop.binding.saveButton.performClick()
        // With the original kept, the page finishes on the click itself with no waiting, and the
        // extra is the picked URI unchanged.
        assertTrue(crop.isFinishing)
        assertEquals(photo, shadowOf(crop).nextStartedActivity.getParcelableExtra<Uri>("extra_image"))
    }
}
