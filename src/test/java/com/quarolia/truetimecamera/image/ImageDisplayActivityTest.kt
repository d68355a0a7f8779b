/*
 * Opens ImageDisplayActivity on two remote image URLs starting at index 1. It then clicks the
 * title's right-hand action and checks that exactly one image reaches the fake gallery and that
 * the success toast is shown. The fake media store is installed first, so the save writes into it
 * and not into a real gallery.
 */
package com.quarolia.truetimecamera.image

import android.content.Intent
import app.util5.VideoMediaUtils
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.testing.FakeMediaStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The team photo viewer saves the page it shows to the gallery. */
@RunWith(RobolectricTestRunner::class)
class ImageDisplayActivityTest {
    @Test
    fun savesCurrentPage() {
        val gallery = FakeMediaStore.install()
        // App names the gallery folder at start; App is not in the build yet.
        VideoMediaUtils.appName = "TrueTimeCamera"
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageDisplayActivity::class.java)
            .putExtra("image_list", arrayOf("https://img.example/1.jpg", "https://img.example/2.jpg"))
            .putExtra("index", 1)
        val activity = Robolectric.buildActivity(ImageDisplayActivity::class.java, intent).setup().get()
        assertEquals(1, activity.binding.viewPager.currentItem)

        activity.binding.titleRight.performClick()
        // Waits for both conditions, because the image can be saved before the toast appears.
        FakeMediaStore.idleUntil { gallery.savedImages().isNotEmpty() && ShadowToast.getLatestToast() != null }
        assertEquals(1, gallery.savedImages().size)
        assertEquals(activity.getString(R.string.hint_gallery_success), ShadowToast.getTextOfLatestToast())
    }
}
