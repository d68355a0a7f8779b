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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A team member uploads a photo (UploadViewModel) and the team feed's view model pages it in
 * (PhotoViewModel), against the replacement server. The screens around them wait (see README).
 */
@RunWith(RobolectricTestRunner::class)
class TeamPhotosTest {
    private var token = ""

    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        OkHelper.init(RuntimeEnvironment.getApplication(), Params(""), object : SdkInitializer {
            override val ai = ""
            override val headers get() = linkedMapOf("device" to "phone", "api-token" to token)
            override val appName = ""
        })
    }

    @After
    fun stop() = ReplacementServer.stop()

    private val api get() = RetrofitProvider.getRetrofit().create(TeamApi::class.java)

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
    fun uploadedPhotoShowsInTheFeed() {
        runBlocking {
            token = api.login(ReleaseHuaweiLoginRequest(ReleaseCredentials("hw-owner", "Ann"))).result!!.loginToken!!
            api.updateTeam(mapOf("name" to "Site A"))
        }
        var uploaded: ApiResult<Unit>? = null
        UploadViewModel(api).upload("aGVsbG8=", "a.jpg", "Main street") { uploaded = it }
        assertTrue(await { uploaded } is ApiResult.Success)

        val feed = PhotoViewModel(api)
        feed.loadPhotos(1, System.currentTimeMillis())
        val page = await { (feed.scope.value as? ApiResult.Success<*>)?.data as PhotosInfo? }
        assertEquals("Main street", page.data.single().location)
        assertEquals("Ann", page.data.single().memberInfo?.teamNickname)
    }

    @Test
    fun inviteShowsTheServersCodeAndNamesTheTeam() {
        runBlocking {
            token = api.login(ReleaseHuaweiLoginRequest(ReleaseCredentials("hw-owner2", "Bo"))).result!!.loginToken!!
            api.updateTeam(mapOf("name" to "Crew"))
        }
        // As My team does after a purchase: load the share info, then name the team on dismiss.
        val vm = InviteViewModel(api)
        vm.viewModelScope.launchForResponse(LoadInviteCoroutine(vm), SetInviteStateLambda(vm))
        val share = await { (vm.shareInfoState.value as? ApiResult.Success<*>)?.data as com.quarolia.truetimecamera.network.entity.ShareInfo? }
        assertEquals(runBlocking { api.getShareInfo().result!!.code }, share.code)

        vm.viewModelScope.launchForResponse(SubmitNameCoroutine(vm, "Crew 2"), PostInviteStateLambda(vm, "Crew 2"))
        assertEquals("Crew 2", await { (vm.inviteState.value as? ApiResult.Success<*>)?.data })
        assertEquals("Crew 2", runBlocking { api.getUserInfo().result!!.teamInfo!!.name })
    }

    @Test
    fun feedWithoutTokenFails() {
        val feed = PhotoViewModel(api)
        feed.loadPhotos(1, System.currentTimeMillis())
        assertTrue(await { feed.scope.value as? ApiResult.Failure<*> } is ApiResult.Failure)
    }
}
