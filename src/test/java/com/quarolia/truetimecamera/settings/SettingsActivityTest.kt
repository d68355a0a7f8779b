/*
 * Drives the settings screen the way a user reaches it: HomeActivity's settings icon starts
 * SettingsActivity, and the recorded intent builds it. Each test starts ReplacementServer on a
 * free port and makes its address RetrofitProvider.BASE_URL before any screen exists, then stops
 * it afterwards. openSettings returns the one SettingFragment, whose binding the tests read and
 * click, with results compared against string resources and the stored preference.
 */
package com.quarolia.truetimecamera.settings

import android.os.Looper
import android.widget.RadioButton
import app.prefs.PreferenceStore
import app.settings.SettingFragment
import backend.ReplacementServer
import app.config2.RetrofitProvider
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Settings opened from the home's icon, as a user who is neither logged in nor VIP. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    /**
     * A getter, so every use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Port 0 lets the server choose a free port; the URL must be set before HomeActivity
        // starts so the app's calls reach this server.
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
    }

    @After
    fun stop() = ReplacementServer.stop()

    private fun openSettings(): SettingFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.ivSetting.performClick()
        // nextStartedActivity pops the intent the click recorded; the class check fails the test
        // if the icon opens another screen.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // Idles the main looper so work queued during setup, such as list binding, runs before the
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if no SettingFragment or more than one is attached.
        return settings.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    @Test
    fun cardOffersVipToAUserWhoIsNotVip() {
        val fragment = openSettings()
        assertEquals(app.getString(R.string.setting_free_msg_2), fragment.binding!!.tvOpenVip.text.toString())
        assertEquals(app.getString(R.string.setting_free_msg_3), fragment.binding!!.tvVipState.text.toString())
    }

    @Test
    fun clearPurchaseWhileLoggedOutIsRefused() {
        val fragment = openSettings()
        // Row 2 is the account row (clear purchase / log off).
        val list = fragment.binding!!.rvSetting
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // With nobody logged in, the click must end in the login-first toast.
        assertEquals(app.getString(R.string.login_first), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun notificationSwitchTurnedOffIsStored() {
        val fragment = openSettings()
        val radio = fragment.binding!!.rvSetting.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<RadioButton>(R.id.radio)
        // Brings the switch to checked first, whatever its stored start value, so the next click
        // always turns it off.
        if (!radio.isChecked) radio.performClick()
        radio.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = PreferenceStore.holder.getInstance(app)
        // The default of true makes this fail unless false was actually written.
        assertFalse(store.prefs.getBoolean(store.keyNotificationOpen, true))
        // The row is bound again (a new holder) with the new state.
        val shown = fragment.binding!!.rvSetting.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<RadioButton>(R.id.radio)
        assertFalse(shown.isChecked)
    }

    @Test
    fun recreatedScreenShowsOneSettingsPage() {
        // recreate() rebuilds the activity; a count of exactly one checks that the rebuild does
        // not add a second SettingFragment.
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().recreate()
        assertEquals(1, screen.get().supportFragmentManager.fragments.filterIsInstance<SettingFragment>().size)
        screen.destroy()
    }
}
