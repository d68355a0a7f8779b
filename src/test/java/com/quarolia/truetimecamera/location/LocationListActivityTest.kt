package com.quarolia.truetimecamera.location

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The nearby-places list asks for the location; refused, the list hides. */
@RunWith(RobolectricTestRunner::class)
class LocationListActivityTest {
    @Test
    fun refusedLocationHidesTheList() {
        val activity = Robolectric.buildActivity(LocationListActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.binding.recyclerView.visibility)
        // The rationale dialog is turned down.
        ShadowDialog.getLatestDialog().cancel()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, activity.binding.recyclerView.visibility)
    }
}
