/*
 * Checks PreferenceStore's free-attempt gate and its storage. The pay SDK gets the application
 * context before each test. The first test spends three attempts and expects the subscribe page
 * only on the fourth request. The second writes a value through one store and reads it back
 * through a new store and straight from SharedPreferences.
 */
package app.prefs

import android.app.Application
import android.content.Context
import android.widget.Toast
import com.common.pay.ui.SubMultiProductsActivity
import com.tools.pay.PaySdk
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The app sets the pay SDK up at start; the VIP state is read through it. */
    @Before
    fun setUp() = PaySdk.initContext(app)

    @Test
    fun threeFreeAttemptsThenSubscribePage() {
        val store = PreferenceStore.holder.getInstance(app)
        var granted = 0
        repeat(3) {
            // Each granted request is followed by useAttempt, which spends one free attempt.
            store.requireAccess(app, "take_photo", { granted++ }, {})
            store.useAttempt(app)
        }
        assertEquals(3, granted)
        // The used-up toast appears once the third attempt is spent, before any page has opened.
        assertEquals("免费试用次数已用完", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // The fourth request skips the grant callback and opens the subscribe page instead.
        store.requireAccess(app, "take_photo", { granted++ }, {})
        assertEquals(3, granted)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SubMultiProductsActivity::class.java.name, next.component!!.className)
        // The source passed to requireAccess travels to the page as extra_source.
        assertEquals("take_photo", next.getStringExtra("extra_source"))
    }

    @Test
    fun valueReadBackThroughSharedPreferencesWithoutMmkv() {
        PreferenceStore(app).setAi("a1")
        assertEquals("a1", PreferenceStore(app).getAi())
        // The value sits under a_i in watermark_config, so it can be read without MMKV.
        assertEquals("a1", app.getSharedPreferences("watermark_config", Context.MODE_PRIVATE).getString("a_i", null))
    }
}
