/*
 * Installs a fake media store with small images and launches the picker from a host activity
 * through MediaPickerLauncher. MediaPickerActivity is then built from the intent the host started.
 * Each test waits for the grid to fill, taps select icons through tapSelect and checks
 * SelectionManager and the result callback. SelectionManager.selectedList is shared, so it is
 * emptied after each test.
 */
package app.picker

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.media.SelectionManager
import com.media.picker.R
import com.media.picker.bean.ImageMedia
import com.media.picker.ui.MediaPickerActivity
import com.quarolia.truetimecamera.testing.FakeMediaStore
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Picking photos from the device gallery in the media picker. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    /**
     * Without this, one test's picks would carry into the next.
     */
    @After
    fun clear() = SelectionManager.selectedList.clear()

    @Test
    fun picksTwoPhotosUpToTheLimit() {
        val gallery = FakeMediaStore.install()
        gallery.addImage("a.png", 40, 30)
        gallery.addImage("b.png", 40, 30)
        // The third image sits in another folder but still appears in the grid, which counts all
        // three.
        gallery.addImage("c.png", 40, 30, folder = "Download")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var picked: List<ImageMedia>? = null
        MediaPickerLauncher(MediaPickerLauncher.PickerOptions().apply {
            context = host
            maxCount = 2
        }).launch { picked = ArrayList(it) }

        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val grid = picker.imageMediaFragment!!.viewBinding.recyclerView
        // Loading does not finish on its own in the test, so idleUntil waits until all three cells
        // are laid out.
        FakeMediaStore.idleUntil { grid.childCount == 3 }
        assertEquals(3, grid.adapter!!.itemCount)

        tapSelect(grid, 0)
        tapSelect(grid, 1)
        assertEquals(View.VISIBLE, picker.viewBinding.bottomView.visibility)
        // The done label shows the selected count and the limit, here 2 of 2.
        assertEquals(picker.getString(R.string.string_select_done, 2, 2), picker.viewBinding.tvSelectDone.text.toString())
        // A third photo is over the limit.
        tapSelect(grid, 2)
        // mediaAdapter still holds 2 items after the third tap is refused.
        assertEquals(2, picker.mediaAdapter!!.itemCount)
        assertEquals(picker.getString(R.string.string_limit_hint, "2"), ShadowToast.getTextOfLatestToast())

        picker.viewBinding.tvSelectDone.performClick()
        // Newest first: the grid shows c, b, a.
        assertEquals(listOf("c.png", "b.png"), picked!!.map { it.displayName })
        assertTrue(picker.isFinishing)
    }

    @Test
    fun rotationKeepsThePickAndOneGrid() {
        FakeMediaStore.install().apply { addImage("a.png", 40, 30); addImage("b.png", 40, 30) }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var refuse = false
        // Adds an item that returns refuse at each tap, so the test can flip it after the page
        // exists.
        MediaPickerLauncher(MediaPickerLauncher.PickerOptions().apply { context = host; items.add { refuse } }).launch { }
        val page = Robolectric.buildActivity(MediaPickerActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val grid = page.get().imageMediaFragment!!.viewBinding.recyclerView
        FakeMediaStore.idleUntil { grid.childCount == 2 }
        tapSelect(grid, 0)

        // Recreates the activity as a rotation would, and the selection kept in SelectionManager
        // survives it.
        page.recreate()
        assertEquals(1, SelectionManager.selectedList.size)
        // One fragment after recreation, so the grid fragment is not added a second time.
        assertEquals(1, page.get().supportFragmentManager.fragments.size)
        val newGrid = page.get().imageMediaFragment!!.viewBinding.recyclerView
        FakeMediaStore.idleUntil { newGrid.childCount == 2 }
        assertEquals(2, newGrid.adapter!!.itemCount)
        // The launcher's interceptor still guards the recreated grid.
        refuse = true
        tapSelect(newGrid, 1)
        // With refuse set, the tap is turned away and the selection stays at one.
        assertEquals(1, SelectionManager.selectedList.size)
    }

    private fun tapSelect(grid: RecyclerView, position: Int) {
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ic_select).performClick()
    }
}
