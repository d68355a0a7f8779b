/*
 * Starts the replacement server, points RetrofitProvider at it and sets up OkHelper with headers
 * read from the token field. Each request can then carry whatever token the last login stored.
 * Tests call TeamApi through Retrofit inside runBlocking.
 */
package app.network

import app.config2.RetrofitProvider
import app.helper2.OkHelper
import app.helper2.SdkInitializer
import app.params.Params
import backend.ReplacementServer
import com.quarolia.truetimecamera.base.network.exception.StatusCodeException
import com.quarolia.truetimecamera.network.request.JoinTeamRequest
import com.quarolia.truetimecamera.network.request.ReleaseCredentials
import com.quarolia.truetimecamera.network.request.ReleaseHuaweiLoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The team server through RetrofitProvider's client, against the replacement server on loopback. */
@RunWith(RobolectricTestRunner::class)
class TeamApiTest {
    private var token = ""

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, and the returned base URL is used for each
        // Retrofit client made after this.
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        OkHelper.init(RuntimeEnvironment.getApplication(), Params(""), object : SdkInitializer {
            override val ai = ""
            // A getter rather than a stored map: it is read each time it is asked for, so a token
            // set by login() reaches later calls.
            override val headers get() = linkedMapOf("device" to "phone", "api-token" to token)
            override val appName = ""
        })
    }

    /**
     * Stops the server so the next test can start its own.
     */
    @After
    fun stop() = ReplacementServer.stop()

    private val api get() = RetrofitProvider.getRetrofit().create(TeamApi::class.java)

    private suspend fun login() {
        // Stores the login token for the api-token header, and the !! make a reply without a token
        // fail the test.
        token = api.login(ReleaseHuaweiLoginRequest(ReleaseCredentials("hw-1", "Ann"))).result!!.loginToken!!
    }

    @Test
    fun loginGivesTheTokenTheNextCallCarries() = runBlocking {
        val refused = runCatching { api.getUserInfo() }.exceptionOrNull()
        // Before login the empty token is refused with HTTP 401, which surfaces as a
        // StatusCodeException.
        assertEquals(401, (refused as StatusCodeException).statusCode)

        login()
        assertEquals("Ann", api.getUserInfo().result!!.userInfo!!.nickname)
    }

    @Test
    fun joinWithWrongCodeFailsWithServerCode() = runBlocking {
        login()
        val response = api.joinTeam(JoinTeamRequest("WRONG1"))
        assertFalse(response.isSuccess)
        // A wrong team code comes back as a reply whose code is 9204, not as a thrown HTTP error.
        assertEquals("9204", response.code.toString())
    }
}
