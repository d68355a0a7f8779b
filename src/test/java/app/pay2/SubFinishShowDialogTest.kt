package app.pay2

import android.Manifest
import android.os.Looper
import app.config2.RetrofitProvider
import backend.ReplacementServer
import com.base.subscribe.PaySdkManager
import com.base.subscribe.UserManager
import com.common.pay.ui.SubMultiProductsActivity
import com.quarolia.truetimecamera.home.HomeActivity
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The retention dialog Home shows when a user who isn't VIP leaves the subscription page unpaid. */
@RunWith(RobolectricTestRunner::class)
class SubFinishShowDialogTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The subscription page's danmaku strip scrolls on every frame, for ever: frames stay off.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        ReplacementServer.stop()
        ShadowChoreographer.setPaused(false)
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun leavingTheSubscriptionPageOffersThePage2ProductAndThinkAgainCloses() {
        // The launcher loads the offer's products ahead.
        runBlocking { PaySdkManager.perLoadProduct("page2", listOf(0, 1)) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(SubMultiProductsActivity::class.java.name, started.component!!.className)

        // Leave the subscription page unpaid.
        Robolectric.buildActivity(SubMultiProductsActivity::class.java, started).setup().destroy()
        // The page is gone: frames run again (the dialog's removal waits for one).
        ShadowChoreographer.setPaused(false)
        var offer: SubFinishShowDialog? = null
        idleUntil {
            offer = home.supportFragmentManager.fragments.filterIsInstance<SubFinishShowDialog>().firstOrNull()
            offer != null
        }
        val dialog = offer!!
        assertEquals("splash", dialog.source)
        assertEquals("VIP year", dialog.mProduct!!.sku.name)
        assertEquals(4, dialog.binding!!.subFinishVp2.adapter!!.itemCount)

        dialog.binding!!.subFinishTvThinkAgain.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(home.supportFragmentManager.fragments.contains(dialog))
        assertFalse(UserManager.isVip())
    }
}
