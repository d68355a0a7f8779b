/*
 * Handles a tap on the team button according to the user's team info. It reports a team_btn_click
 * event with a team_vip_status value, then opens the team intro screen for users without a team or
 * the user's own team screen otherwise.
 */
package com.quarolia.truetimecamera.home

import app.report.ReportManager
import com.quarolia.truetimecamera.network.entity.TeamUserInfo
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import com.quarolia.truetimecamera.team.TeamIntroActivity

internal class TeamVipStatusAction(
    private val activity: HomeActivity
) : (TeamUserInfo?) -> Unit {
    override fun invoke(info: TeamUserInfo?) {
        // A null info, a null team, or a null or empty team code all count as not being in a team.
        if (info?.teamInfo?.code.isNullOrEmpty()) {
            ReportManager.reportWithParam(2, "team_btn_click", "team_vip_status", "not_team_vip")
            TeamIntroActivity.start(activity)
        } else {
            // Only isOwner equal to 1 gives "manager", and any other value gives "member", so the
            // reported value is "team_manager" or "team_member".
            val role = if (info?.teamInfo?.isOwner == 1) "manager" else "member"
            ReportManager.reportWithParam(2, "team_btn_click", "team_vip_status", "team_$role")
            MyTeamActivity.Launcher.start(activity, false)
        }
    }
}
