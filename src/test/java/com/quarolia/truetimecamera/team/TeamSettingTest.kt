/*
 * Checks that the TeamSetting page opens with purchase sync on and local purchase sync off, and
 * that one tap on each radio flips it both on screen and in PreferenceStore.
 */
package com.quarolia.truetimecamera.team

import app.prefs.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The team sync page: two toggles, each stored as it is tapped. */
@RunWith(RobolectricTestRunner::class)
class TeamSettingTest {
    @Test
    fun togglesAreStored() {
        val page = Robolectric.buildActivity(TeamSetting::class.java).setup().get()
        // Syncing purchases starts on, the local one off.
        assertEquals(true, page.binding.firstRadio.isChecked)
        assertEquals(false, page.binding.secondRadio.isChecked)

        page.binding.firstRadio.performClick()
        page.binding.secondRadio.performClick()

        val store = PreferenceStore.holder.getInstance(page)
        // The defaults passed to getBoolean are the opposite of the expected values, so these
        // checks pass only if the taps actually wrote the keys.
        assertEquals(false, store.prefs.getBoolean(store.keyPurchaseSync, true))
        assertEquals(true, store.prefs.getBoolean(store.keyLocalPurchaseSync, false))
        assertEquals(false, page.binding.firstRadio.isChecked)
        assertEquals(true, page.binding.secondRadio.isChecked)
    }
}
