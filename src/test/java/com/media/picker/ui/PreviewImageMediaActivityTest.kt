package com.media.picker.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.media.SelectionManager
import com.media.picker.R
import com.media.picker.bean.ImageMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The picker's preview: its page count, and its check box held to the selection limit. */
@RunWith(RobolectricTestRunner::class)
class PreviewImageMediaActivityTest {
    @After
    fun clear() = SelectionManager.selectedList.clear()

    private fun image(id: Long) = ImageMedia().apply {
        mediaId = id
        uri = Uri.parse("content://media/external/images/media/$id")
    }

    @Test
    fun checkBoxStopsAtTheLimit() {
        val first = image(1)
        val second = image(2)
        PreviewImageMediaActivity.previewMedias.apply { clear(); add(second); add(first) }
        SelectionManager.selectedList.apply { clear(); add(second) }
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewImageMediaActivity::class.java)
            .putExtra("position", 1)
            .putExtra("limit_count", 1)
        val preview = Robolectric.buildActivity(PreviewImageMediaActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, preview.viewBinding.index.visibility)
        // The preview opens at the tapped image.
        assertEquals("2/2", preview.viewBinding.tvCount.text.toString())

        // One image is already picked and the limit is one: the shown one can't be added.
        preview.viewBinding.checkbox.performClick()
        assertEquals(listOf(second), SelectionManager.selectedList)
        assertEquals(false, preview.viewBinding.checkbox.isSelected)

        SelectionManager.selectedList.clear()
        preview.viewBinding.checkbox.performClick()
        assertEquals(listOf(first), SelectionManager.selectedList)
        assertEquals(true, preview.viewBinding.checkbox.isSelected)

        // Swiped back to the other image, the check box shows and picks that one.
        preview.findViewById<ViewPager2>(R.id.view_pager2).setCurrentItem(0, false)
        assertEquals(false, preview.viewBinding.checkbox.isSelected)
        SelectionManager.selectedList.clear()
        preview.viewBinding.checkbox.performClick()
        assertEquals(listOf(second), SelectionManager.selectedList)
    }
}
