/*
 * Keeps team login state in PreferenceStore and announces changes as LoginStatusEvent on the
 * default EventBus; teamReady mirrors whether the stored user has team info. logout and
 * saveTeamInfo write the store before updating the flag and posting the event. handleLogin goes
 * through saveTeamInfo for any non-null user.
 */
package app.team

import app.home.LoginStatusEvent
import app.prefs.PreferenceStore
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.network.entity.TeamUserInfo
import app.report.ReportManager
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicBoolean

object TeamSession {
    const val LOG_TAG = "TMM"
    val teamReady = AtomicBoolean(false)

    fun handleLogin(user: TeamUserInfo?, isHardware: Boolean) {
        // Only a non-empty loginToken counts as success and is stored under keyLocationName, but
        // any non-null user is saved afterwards.
        val success = user?.loginToken?.isNotEmpty() == true
        if (success) {
            ReportManager.reportWithParam(3, "success", if (isHardware) "hw_login_success" else "mobile_login_success", "")
            // The !! throws if no store instance exists.
            val store = PreferenceStore.holder.getInstance(App.application)!!
            store.putString(store.keyLocationName, user?.loginToken)
        }
        user?.let { saveTeamInfo(it) }
    }

    fun logout() {
        val store = PreferenceStore.holder.getInstance(App.application)!!
        store.putString(store.keyLocationName, null)
        PreferenceStore.holder.getInstance(App.application)?.putTeamUserInfo(null)
        teamReady.set(false)
        EventBus.getDefault().post(LoginStatusEvent().apply { loggedIn = false })
    }

    fun renameTeam(name: String) {
        val info = PreferenceStore.holder.getInstance(App.application)?.getTeamUserInfo()
        info?.teamInfo?.name = name
        PreferenceStore.holder.getInstance(App.application)?.putTeamUserInfo(info)
    }

    fun saveTeamInfo(user: TeamUserInfo?) {
        if (user == null) {
            return
        }
        PreferenceStore.holder.getInstance(App.application)?.putTeamUserInfo(user)
        // A user without teamInfo is still saved, but teamReady stays false and the event reports
        // loggedIn false.
        teamReady.set(user.teamInfo != null)
        EventBus.getDefault().post(LoginStatusEvent().apply { loggedIn = user.teamInfo != null })
    }

    fun getCurrentUser(): TeamUserInfo? = PreferenceStore.holder.getInstance(App.application)?.getTeamUserInfo()
}
