/*
 * Drives the team features end to end against ReplacementServer on loopback. Each test logs in
 * through TeamApi and keeps the returned token in a field, which the headers getter given to
 * OkHelper reads each time it is called. Robolectric runs the main looper only when told to, so
 * both await and FakeMediaStore.idleUntil pump it while they poll for a result. The photo test
 * swaps in a FakeMediaStore for the gallery and toggles sync on the TeamSetting page before each
 * shot. It then compares the feed's single photo, byte for byte, with the last saved image.
 */
package com.quarolia.truetimecamera.team

import android.os.Looper
import app.config2.RetrofitProvider
import app.helper2.OkHelper
import app.helper2.SdkInitializer
import app.network.TeamApi
import app.params.Params
import androidx.lifecycle.viewModelScope
import app.util5.ApiResult
import app.util5.launchForResponse
import com.quarolia.truetimecamera.team.invite.InviteViewModel
import invite.LoadInviteCoroutine
import invite.PostInviteStateLambda
import invite.SetInviteStateLambda
import invite.SubmitNameCoroutine
import backend.ReplacementServer
import com.quarolia.truetimecamera.network.request.ReleaseCredentials
import com.quarolia.truetimecamera.network.request.ReleaseHuaweiLoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.Manifest
import app.prefs.PreferenceStore
import app.team.TeamSession
import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.photo.PhotoResultActivity
import com.quarolia.truetimecamera.testing.FakeMediaStore
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertArrayEquals
import java.io.File
import java.net.URL
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A team member's photo taken on the home goes up to the team (UploadViewModel) and the team
 * feed's view model pages it in (PhotoViewModel), against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class TeamPhotosTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty token until it
     * logs in; feedWithoutTokenFails relies on it staying empty.
     */
    private var token = ""

    @Before
    fun start() {
        // Port 0 lets the server pick a free port, and the returned URL goes into BASE_URL; api is
        // a getter, so it is built from the current BASE_URL each time it is read.
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        // Only headers carries values here; as a getter it is re-evaluated on each call, so a
        // token stored after login shows up in later requests.
        OkHelper.init(RuntimeEnvironment.getApplication(), Params(""), object : SdkInitializer {
            override val ai = ""
            override val headers get() = linkedMapOf("device" to "phone", "api-token" to token)
            override val appName = ""
        })
    }

    @After
    fun stop() = ReplacementServer.stop()

    private val api get() = RetrofitProvider.getRetrofit().create(TeamApi::class.java)

    /**
     * Polls read for up to five seconds until it returns non-null. Each round first runs the main
     * looper's queued work, because results posted back from background threads land only when
     * Robolectric idles it, then sleeps 20 ms. On timeout it throws AssertionError, so a null
     * result fails the test instead of hanging.
     */
    private fun <T> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no result in time")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun homePhotoGoesToTheFeedOnlyWhileSyncIsOn() {
        val app = RuntimeEnvironment.getApplication()
        // Grants camera and media read permissions through the shadow, so HomeActivity's
        // permission checks pass without any dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Registers the in-memory gallery under the media authority; saved shots land there as
        // files, which the final assertion reads back.
        val gallery = FakeMediaStore.install()
        val store = PreferenceStore.holder.getInstance(app)
        // Clears every stored pref and sets the local location, which the feed entry's location is
        // asserted against below.
        store.prefs.edit().clear().putString(store.keyLocalLocation, "Main street").commit()
        runBlocking {
            token = api.login(ReleaseHuaweiLoginRequest(ReleaseCredentials("hw-owner", "Ann"))).result!!.loginToken!!
            api.updateTeam(mapOf("name" to "Site A"))
            // Hands TeamSession the user info, with the token copied in, before HomeActivity is
            // built.
            TeamSession.handleLogin(api.getUserInfo().result!!.apply { loginToken = token }, true)
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Camera photo sync is turned off on the sync page for the first photo, on for the second.
        repeat(2) {
            // Each round builds a new TeamSetting page and taps firstRadio once. The prefs were
            // cleared and purchase sync starts on, so the first tap turns sync off and the second
            // turns it back on.
            Robolectric.buildActivity(TeamSetting::class.java).setup().get().binding.firstRadio.performClick()
            // The shutter takes one tap in two seconds.
            Thread.sleep(2_000)
            home.binding.takePhoto.getIvShutter().performClick()
            FakeMediaStore.idleUntil(15_000) {
                // generateSequence drains the started-activity queue until one of them is
                // PhotoResultActivity; idleUntil keeps the looper running for up to 15 s while it
                // waits.
                generateSequence { shadowOf(home).nextStartedActivity }.any { it.component!!.className == PhotoResultActivity::class.java.name }
            }
        }
        // An upload of the first photo would have reached the server (loopback) by the end of this.
        FakeMediaStore.idleUntil(2_000) { false }
        val feed = PhotoViewModel(api)
        val page = await {
            // The request for page 1 up to now is repeated on every poll until the server returns
            // a page with at least one photo.
            feed.loadPhotos(1, System.currentTimeMillis())
            ((feed.scope.value as? ApiResult.Success<*>)?.data as PhotosInfo?)?.takeIf { it.data.isNotEmpty() }
        }
        // single() throws unless exactly one entry exists, so this also checks that the photo
        // taken with sync off never reached the feed.
        assertEquals("Main street", page.data.single().location)
        assertEquals("Ann", page.data.single().memberInfo?.teamNickname)
        val photo = File(gallery.savedImages().last().getAsString("_data")).readBytes()
        // The bytes served at the photo's URL must equal the last saved image file, which is the
        // second shot.
        assertArrayEquals(photo, URL(page.data.single().photoList.single().url).readBytes())
    }

    @Test
    fun inviteShowsTheServersCodeAndNamesTheTeam() {
        runBlocking {
            token = api.login(ReleaseHuaweiLoginRequest(ReleaseCredentials("hw-owner2", "Bo"))).result!!.loginToken!!
            api.updateTeam(mapOf("name" to "Crew"))
        }
        // As My team does after a purchase: load the share info, then name the team on dismiss.
        val vm = InviteViewModel(api)
        // Loads the share info on the view model's own scope; the wait below reads the result from
        // shareInfoState.
        vm.viewModelScope.launchForResponse(LoadInviteCoroutine(vm), SetInviteStateLambda(vm))
        val share = await { (vm.shareInfoState.value as? ApiResult.Success<*>)?.data as com.quarolia.truetimecamera.network.entity.ShareInfo? }
        // The code the view model shows must match the server's answer to a direct getShareInfo
        // call.
        assertEquals(runBlocking { api.getShareInfo().result!!.code }, share.code)

        vm.viewModelScope.launchForResponse(SubmitNameCoroutine(vm, "Crew 2"), PostInviteStateLambda(vm, "Crew 2"))
        assertEquals("Crew 2", await { (vm.inviteState.value as? ApiResult.Success<*>)?.data })
        // A fresh getUserInfo confirms that the server itself stored the new name, not just the
        // view model's state.
        assertEquals("Crew 2", runBlocking { api.getUserInfo().result!!.teamInfo!!.name })
    }

    @Test
    fun feedWithoutTokenFails() {
        val feed = PhotoViewModel(api)
        feed.loadPhotos(1, System.currentTimeMillis())
        // No login happens in this test, so the token stays empty and the load must end in
        // ApiResult.Failure within await's five seconds.
        assertTrue(await { feed.scope.value as? ApiResult.Failure<*> } is ApiResult.Failure)
    }
}
