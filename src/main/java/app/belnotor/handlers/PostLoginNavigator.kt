/*
 * Suspending step after login that shows loading for one second, then either posts a refreshing
 * TeamUpdateEvent when activity.fromMyTeam is true or launches MyTeamActivity, and finishes the
 * activity in both cases.
 */
package app.belnotor.handlers

import app.photo.TeamUpdateEvent
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

class PostLoginNavigator(private val activity: BelnoTorActivity) {

    suspend fun navigate() {
        activity.showLoading()
        delay(1000)
        activity.hideLoading()
        if (activity.fromMyTeam) {
            EventBus.getDefault().post(TeamUpdateEvent().apply { refresh = true })
            activity.finish()
        } else {
            MyTeamActivity.Launcher.start(activity, true)
            activity.finish()
        }
    }
}
