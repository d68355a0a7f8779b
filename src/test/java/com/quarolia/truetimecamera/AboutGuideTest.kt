package com.quarolia.truetimecamera

import android.os.Looper
import app.config2.RetrofitProvider
import app.pay.subscribe.SubscribePricing
import backend.ReplacementServer
import com.common.pay.ui.SubMultiProductsActivity
import com.quarolia.truetimecamera.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Waits for the click handlers of other areas (ActionClickHandler, ViewClickHandler,
 * SettingsClickListener, MainClickListener) and for HomeActivity.
 */
@RunWith(RobolectricTestRunner::class)
class AboutGuideTest {
    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
    }

    @After
    fun stop() = ReplacementServer.stop()

    @Test
    fun sixTapsOnTheVersionLeaveTheUserNotVip() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        repeat(6) { about.binding.appVersionTitle.performClick() }
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertFalse(SubscribePricing.isVip())
    }

    @Test
    fun guideSkipGoesHomeThenOffersVip() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        guide.binding.skipText.performClick()
        // Home opens first; for a user who isn't VIP the subscription page opens over it.
        assertEquals(SubMultiProductsActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertEquals(HomeActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }
}
