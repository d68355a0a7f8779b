/*
 * Builds a real RecyclerView with a TemplateAdapter over every ReportTemplate inside a bare
 * activity, lays it out, and checks the flags and the blank card on the bound rows before a tap.
 * Items follow ReportTemplate.values() in declaration order, so positions 7 and 8 are fixed by
 * that order. Position 7 is both the selected position passed to the adapter and the one edited
 * item.
 */
package com.quarolia.truetimecamera.report

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.puzzle.editor.ReportTemplate
import com.quarolia.truetimecamera.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The template strip of the puzzle editor: the picked card carries the selected flag, an edited
 * template its edit flag, the blank template a text card instead of a picture; a tap reports the
 * card's position.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateAdapterTest {
    @Test
    fun stripShowsSelectionEditFlagAndBlankCard() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val items = ReportTemplate.values().map { ReportItem.TemplateItem(it) }
        // Only item 7 is marked edited, so its card must show both flags while position 0 shows
        // neither.
        items[7].isEdited = true
        val picked = mutableListOf<Int>()
        val strip = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            // The click callback collects positions so that the tap can be checked as a list.
            adapter = TemplateAdapter(items, 7, { picked += it })
        }
        // A parent 20000 pixels tall lets one layout bind all rows, so
        // findViewHolderForAdapterPosition returns a holder for 0, 7 and 8.
        activity.setContentView(FrameLayout(activity).apply { addView(strip, 1080, 20000) })
        // Runs the queued layout on the paused main looper before any holder is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val weekly = strip.findViewHolderForAdapterPosition(7)!!.itemView
        assertEquals(View.VISIBLE, weekly.findViewById<View>(R.id.tv_selected_flag).visibility)
        assertEquals(View.VISIBLE, weekly.findViewById<View>(R.id.tv_edit_flag).visibility)
        val first = strip.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.GONE, first.findViewById<View>(R.id.tv_selected_flag).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.tv_edit_flag).visibility)
        val blank = strip.findViewHolderForAdapterPosition(8)!!.itemView
        assertEquals(View.VISIBLE, blank.findViewById<View>(R.id.tv_blank).visibility)
        // The blank card's picture is INVISIBLE rather than GONE, and the assertion checks that
        // exact state.
        assertEquals(View.INVISIBLE, blank.findViewById<View>(R.id.iv_image).visibility)

        // The list must then hold exactly one position, 8.
        blank.performClick()
        assertEquals(listOf(8), picked)
    }
}
