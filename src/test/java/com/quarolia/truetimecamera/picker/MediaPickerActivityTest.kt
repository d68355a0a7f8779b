/*
 * Tests MediaPickerActivity against FakeMediaStore. Picks are reported through the static
 * pickCallback, and its Boolean return value decides whether the picker stays open. A callback
 * that returns false lets the picker finish at once. One that returns true keeps it open until a
 * result from a page it started comes back, and then the callback runs again with fromResult set
 * to true. The callback is static, so clear sets it to null after each test so that it does not
 * reach the next one.
 */
package com.quarolia.truetimecamera.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.truetimecamera.testing.FakeMediaStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The other picker version: the gallery's images in a grid, a tap is the pick. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerActivityTest {
    @After
    fun clear() {
        MediaPickerActivity.pickCallback = null
    }

    private fun openPicker(returnResult: Boolean): MediaPickerActivity {
        val app = RuntimeEnvironment.getApplication()
        // READ_MEDIA_IMAGES is granted before the picker is built, so the picker goes straight to
        // the grid. The first test checks that the permission group is hidden.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val intent = Intent(app, MediaPickerActivity::class.java)
            .putExtra("extra_picker_param", MediaPicker.PickerParam(returnResult))
        return Robolectric.buildActivity(MediaPickerActivity::class.java, intent).setup().get()
    }

    private fun tap(grid: RecyclerView, position: Int) {
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun tapPicksTheImageAndCloses() {
        val gallery = FakeMediaStore.install()
        gallery.addImage("a.png", 40, 30)
        // b.png is added after a.png, and the test expects it to sit at grid position 0, so the
        // newest image comes first.
        val newest = gallery.addImage("b.png", 40, 30, folder = "Download")
        val picked = ArrayList<Any>()
        // Returning false tells the picker it may finish straight after the pick.
        MediaPickerActivity.pickCallback = { _, list, _, _ -> picked.addAll(list.map { it.uri }); false }

        val picker = openPicker(returnResult = false)
        val grid = picker.viewBinding.recyclerView
        // Waits until the grid has a row for each of the two images.
        FakeMediaStore.idleUntil { grid.childCount == 2 }
        assertEquals(View.GONE, picker.viewBinding.permissionGroup.visibility)
        // All images first, then each folder.
        assertEquals(3, picker.folderFilterAdapter.count)

        tap(grid, 0)
        assertEquals(listOf(newest), picked)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun pageOpenedByTheCallbackReturnsThroughIt() {
        val gallery = FakeMediaStore.install()
        gallery.addImage("a.png", 40, 30)
        val calls = ArrayList<Boolean>()
        // The first call opens a page for request 274 and keeps the picker open meanwhile.
        MediaPickerActivity.pickCallback = { context, _, _, fromResult ->
            calls.add(fromResult)
            if (!fromResult) (context as Activity).startActivityForResult(Intent("crop"), 274)
            !fromResult
        }

        val picker = openPicker(returnResult = true)
        FakeMediaStore.idleUntil { picker.viewBinding.recyclerView.childCount == 1 }
        tap(picker.viewBinding.recyclerView, 0)
        assertFalse(picker.isFinishing)

        // The started intent is answered with RESULT_OK, which makes the picker call the callback
        // a second time with fromResult set to true.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivity, Activity.RESULT_OK, Intent())
        assertEquals(listOf(false, true), calls)
        assertTrue(picker.isFinishing)
    }
}
