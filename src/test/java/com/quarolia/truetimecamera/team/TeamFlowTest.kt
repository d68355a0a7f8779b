/*
 * Runs the team flow end to end: the home's team button, the intro page, the carrier login,
 * joining by code on the pay page, and My team with its members, feed, rename and invite pages.
 * Server-side set-up, such as other owners, their teams, uploads and share codes, goes straight to
 * ReplacementServer through a plain OkHttpClient (post, get, ownerToken), while the app's screens
 * reach the same server through their own clients. start matches the server's port to the one the
 * long-lived view models already hold and clears stored team state; stop clears the pay and team
 * sessions. await polls the main looper until a condition holds or 5 seconds pass.
 */
package com.quarolia.truetimecamera.team

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.team.LoadingDialog
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertTrue
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import app.photo.ImageViewHolder
import app.photo.TeamViewHolder
import app.team.TeamSession
import app.helper2.OkHelper
import app.helper2.SdkInitializer
import app.params.Params
import com.quarolia.truetimecamera.home.HomeViewModel
import com.tools.pay.PaySdk
import app.pay3.UserStore
import retrofit2.Retrofit
import java.lang.reflect.Proxy
import app.util5.ApiResult
import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel
import com.quarolia.truetimecamera.network.entity.TeamUserInfo
import com.quarolia.truetimecamera.team.invite.InviteActivity
import app.config2.RetrofitProvider
import app.login.KeyParams
import app.login.PhoneLoginParams
import app.login.ProtocolParams
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.net.Request
import phonelogin.ui.DeviceIdCache
import app.prefs.PreferenceStore
import backend.ReplacementServer
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The team pages as the home's team button opens them, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class TeamFlowTest {
    /**
     * Read once per test instance; JUnit builds a new instance for each test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The home's and My team's view models live as long as the process, with the team client
        // of the first test that used them: the server takes that client's port.
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        // Other tests put their own header source in; the team token is the stored one.
        OkHelper.init(app, Params(""), object : SdkInitializer {
            override val ai = ""
            // Being a getter, it picks up the token stored after a login during the test.
            override val headers get() = linkedMapOf("device" to "phone", "api-token" to (PreferenceStore.holder.getInstance(app).getLocationName() ?: ""))
            override val appName = ""
        })
        val api = HomeViewModel.instance.settings
        // The settings client is a Retrofit proxy; reflection reads the Retrofit that made it
        // through the handler's outer-instance field this$0.
        val retrofit = Proxy.getInvocationHandler(api).javaClass.getDeclaredField("this\$0").apply { isAccessible = true }
        // trimEnd drops the trailing slash so the URL compares with BASE_URL, e.g. one ending
        // ":5000/" becomes one ending ":5000".
        val url = (retrofit.get(Proxy.getInvocationHandler(api)) as Retrofit).baseUrl().toString().trimEnd('/')
        // If that client points elsewhere, the server is restarted on the client's port, the
        // digits after the last colon, so a URL ending ":5000" restarts it on 5000.
        if (url != RetrofitProvider.BASE_URL) {
            ReplacementServer.stop()
            RetrofitProvider.BASE_URL = ReplacementServer.start(url.substringAfterLast(':').toInt())
        }
        // Puts both of My team's result states back to Initial so a result left by an earlier test
        // is not taken for this one's.
        TeamManagerViewModel.factory.value.apply { resultState.value = ApiResult.Initial(); leaveState.value = ApiResult.Initial() }
        // The login client keeps the base URL it had at init (the app's start ran before).
        PhoneLoginHelper.init(
            app, PhoneLoginParams(app.packageName, 1, "1.0", "official", app.packageName, isLogined = false),
            ProtocolParams("https://agreement.example/user", "https://agreement.example/privacy"), KeyParams("", false)
        )
        // The server links a phone login to the pay user by one device id: the app's set-up
        // (AppInitializer) joins the two clients' ids; joined again for this test's pay SDK.
        DeviceIdCache.deviceId = Request.deviceId
        // Granted before any screen is built, so each test's home screen starts with camera and
        // audio allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val store = PreferenceStore.holder.getInstance(app)
        // Clears the stored team token and team user so each test starts with no team login.
        store.putString(store.keyLocationName, null)
        store.putTeamUserInfo(null)
    }

    @After
    fun stop() {
        ReplacementServer.stop()
        // The phone login made the pay user a logged-in one; the pay SDK keeps it process-wide.
        PaySdk.userFlow.value = null
        PaySdk.clearAll()
        UserStore.saveUser(null)
        // Ends the team session so the next test's team button finds no team user.
        TeamSession.logout()
    }

    /**
     * Idles the main looper between 20 ms sleeps and returns once until() holds; after 5 seconds
     * of wall clock it throws, so a stuck step fails here.
     */
    private fun await(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
        throw AssertionError("not in time")
    }

    /**
     * Drains every recorded start; nextStartedActivity gives null when none remain, which ends the
     * sequence.
     */
    private fun started(from: Activity): List<Intent> = generateSequence { shadowOf(from).nextStartedActivity }.toList()

    @Test
    fun homeTeamButtonLoginPayPageJoinMyTeam() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Discards the intents the home launched while starting, so the one read after the click
        // is the team button's.
        started(home)
        home.findViewById<View>(R.id.iv_team).performClick()
        var next: Intent? = null
        // The assignment inside the lambda keeps the intent that ended the wait.
        await { next = shadowOf(home).nextStartedActivity; next != null }
        assertEquals(TeamIntroActivity::class.java.name, next!!.component!!.className)
        val intro = Robolectric.buildActivity(TeamIntroActivity::class.java, next).setup().get()
        // The SIM number and internet capability are set before the intro's button, so the carrier
        // page can offer one-key login.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("13900139000")
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        intro.findViewById<View>(2131361981).performClick() // "experience now"
        val loginIntent = shadowOf(intro).nextStartedActivity
        val page = Robolectric.buildActivity(LoginAuthActivity::class.java, loginIntent).setup().get()
        val root = page.findViewById<ViewGroup>(android.R.id.content)
        all(root).filterIsInstance<CheckBox>().first().performClick()
        all(root).filterIsInstance<TextView>().first { it.text.toString() == app.getString(com.callaren.phonelogin.R.string.str_pl_phone_one_key_login) }.performClick()
        // Waits until the intro starts its next page after login; also keeps that intent in next.
        await { shadowOf(intro).nextStartedActivity?.also { next = it } != null }
        assertEquals(BelnoTorActivity::class.java.name, next!!.component!!.className)

        // Another user owns a team; its code is given to this user.
        val owner = ownerToken("hw-boss", "Boss")
        post("/api/timecamera/team/update", "{\"name\":\"Site A\"}", owner)
        // The share response's result.code is the owner team's join code that this user enters
        // below.
        val code = JsonParser.parseString(get("/api/timecamera/team/share", owner)).asJsonObject["result"].asJsonObject["code"].asString

        val pay = Robolectric.buildActivity(BelnoTorActivity::class.java, next).setup().get()
        // An empty nickname means the pay page has not loaded the user yet, so the join button
        // waits for it.
        await { pay.binding.nicknameText.text.isNotEmpty() }
        pay.binding.joinTeamBtn.performClick()
        val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
        // single() expects exactly one text field in the dialog.
        all(dialog.binding.root).filterIsInstance<EditText>().single().setText(code)
        dialog.binding.confirmButton.performClick()
        await { shadowOf(pay).nextStartedActivity?.also { next = it } != null }
        assertEquals(MyTeamActivity::class.java.name, next!!.component!!.className)

        val team = Robolectric.buildActivity(MyTeamActivity::class.java, next).setup().get()
        assertEquals("Site A", team.findViewById<TextView>(R.id.subtitle_text).text.toString())
        team.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val members = team.findViewById<RecyclerView>(R.id.rv_members)
        // One row more than the 3 that membersTab waits for with an owner alone, since this user
        // has now joined.
        await { members.adapter?.itemCount == 4 }
        val names = texts(members)
        // containsAll ignores order and extra texts; the user's teamNickname comes from the
        // session the join set.
        assertTrue(names.containsAll(listOf("Site A", "Boss", TeamSession.getCurrentUser()!!.userInfo!!.teamNickname)))
    }

    /** A team owner with one uploaded photo opens My team from the home's team button. */
    private fun ownerOpensMyTeam(): MyTeamActivity {
        // The owner is created on the server directly, not through the app.
        val token = ownerToken("hw-owner", "Ann")
        post("/api/timecamera/team/update", "{\"name\":\"Crew\"}", token)
        // Upload with the current time and the location text "Main street", which the feed check
        // later looks for.
        post("/api/timecamera/team/photo/upload", "{\"imageBase64\":\"aGVsbG8=\",\"filename\":\"a.jpg\",\"createTime\":${System.currentTimeMillis()},\"location\":\"Main street\"}", token)
        val info = JsonParser.parseString(get("/api/timecamera/user/info", token)).asJsonObject["result"]
        // handleLogin with the server's user info plus the token makes this owner the team user,
        // so the home's team button opens My team and not the intro.
        TeamSession.handleLogin(Gson().fromJson(info, TeamUserInfo::class.java).apply { loginToken = token }, true)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        started(home)
        home.findViewById<View>(R.id.iv_team).performClick()
        var next: Intent? = null
        await { next = shadowOf(home).nextStartedActivity; next != null }
        assertEquals(MyTeamActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(MyTeamActivity::class.java, next).setup().get()
    }

    /**
     * Selects the second tab and waits for 3 rows with position 1 bound, because the tests then
     * use rows 0 and 1.
     */
    private fun membersTab(team: MyTeamActivity): RecyclerView {
        team.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val members = team.findViewById<RecyclerView>(R.id.rv_members)
        await { members.adapter?.itemCount == 3 && members.findViewHolderForAdapterPosition(1) != null }
        return members
    }

    @Test
    fun ownerSeesUploadInFeedAndRenamesTeam() {
        val team = ownerOpensMyTeam()
        // Waits until the list found by this id shows the uploaded photo's location text.
        val feed = team.findViewById<RecyclerView>(2131362725)
        await { texts(feed).contains("Main street") }

        // Position 0 must be a TeamViewHolder, or the cast fails; its icon opens the rename
        // dialog.
        val header = membersTab(team).findViewHolderForAdapterPosition(0) as TeamViewHolder
        header.binding.icon.performClick()
        val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
        all(dialog.binding.root).filterIsInstance<EditText>().single().setText("Crew 2")
        dialog.binding.confirmButton.performClick()
        // The subtitle changes only after the rename request returns, hence the wait.
        await { team.findViewById<TextView>(R.id.subtitle_text).text.toString() == "Crew 2" }
    }

    @Test
    fun emptyNicknameIsRefusedAndInvitePageShowsTheCode() {
        val team = ownerOpensMyTeam()
        val members = membersTab(team)
        (members.findViewHolderForAdapterPosition(1) as ImageViewHolder).binding.icon.performClick()
        val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
        dialog.binding.confirmButton.performClick()
        assertEquals(app.getString(R.string.album_name_msg), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        team.findViewById<View>(R.id.btn_invite).performClick()
        val invite = Robolectric.buildActivity(InviteActivity::class.java, shadowOf(team).nextStartedActivity).setup().get()
        // The expected code is fetched with the stored team token, so it belongs to the same
        // owner's team the invite page shows.
        val code = JsonParser.parseString(get("/api/timecamera/team/share", PreferenceStore.holder.getInstance(app).getLocationName()!!))
            .asJsonObject["result"].asJsonObject["code"].asString
        await { invite.binding.inviteCodeText.text.toString() == code }
    }

    private fun texts(list: RecyclerView): List<String> {
        // Measures and lays the list out at 1080 by 4000 before reading, so rows not yet placed
        // get bound and their text views exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return all(list).filterIsInstance<TextView>().map { it.text.toString() }
    }

    /**
     * A separate client for direct server calls; it does not carry OkHelper's headers, so post and
     * get set the token themselves.
     */
    private val http = OkHttpClient()

    /**
     * The token defaults to empty for ownerToken's login, made before any token exists.
     */
    private fun post(path: String, json: String, token: String = ""): String =
        http.newCall(okhttp3.Request.Builder().url(RetrofitProvider.BASE_URL + path).header("api-token", token)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()

    private fun get(path: String, token: String): String =
        http.newCall(okhttp3.Request.Builder().url(RetrofitProvider.BASE_URL + path).header("api-token", token).build()).execute().body!!.string()

    /**
     * Logs in with HUAWEI-type credentials built from openId and name, and returns
     * result.loginToken for later calls.
     */
    private fun ownerToken(openId: String, name: String): String {
        val body = post("/api/timecamera/user/login", "{\"type\":\"HUAWEI\",\"credentials\":{\"openId\":\"$openId\",\"nickname\":\"$name\"}}")
        return JsonParser.parseString(body).asJsonObject["result"].asJsonObject["loginToken"].asString
    }

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
