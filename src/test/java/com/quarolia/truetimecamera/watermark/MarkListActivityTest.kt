/*
 * Opens MarkListActivity, binds one row of its list by hand and taps it, then checks the result
 * the activity hands back to its caller.
 */
package com.quarolia.truetimecamera.watermark

import android.app.Activity
import com.quarolia.truetimecamera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.widget.AppCompatTextView

/** The template picker lists the 14 templates and returns the type of the one tapped. */
@RunWith(RobolectricTestRunner::class)
class MarkListActivityTest {
    @Test
    fun tapReturnsTheTemplateType() {
        val activity = Robolectric.buildActivity(MarkListActivity::class.java).setup().get()
        val list = activity.binding.recyclerView
        val adapter = list.adapter!!
        assertEquals(14, adapter.itemCount)

        // The 13th entry is the shipment template, type 13.
        val holder = adapter.createViewHolder(list, 0)
        // Position 12 is zero-based, so it is the 13th entry; binding a created holder by hand
        // works without the RecyclerView laying out any rows.
        adapter.bindViewHolder(holder, 12)
        assertEquals(
            activity.getString(R.string.cp_food_watermark_shipment),
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_title).text.toString()
        )
        holder.itemView.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The extra is read with -1 as the default, so a missing extra fails the check rather than
        // passing as 0.
        assertEquals(13, shadowOf(activity).resultIntent.getIntExtra("watermark_type", -1))
        // Finishing shows that the tap closes the picker once the result is set.
        assertTrue(activity.isFinishing)
    }
}
