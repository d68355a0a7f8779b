/*
 * Turns a share-info response into an invite dialog. The dialog appears only when the response
 * succeeded with data that has both a code and a link, and the session user has a nickname. In
 * every other case nothing happens.
 */
package app.photo

import app.team.TeamSession
import app.util5.ApiResult
import app.util5.launchForResponse
import androidx.lifecycle.viewModelScope
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.network.entity.ShareInfo
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import invite.InviteDialog
import invite.PostInviteStateLambda
import invite.SubmitNameCoroutine

/**
 * 处理邀请信息
 */
class ShareInfoHandler constructor(private val activity: MyTeamActivity) {

    fun handle(response: ApiResult<ShareInfo?>) {
        if (response is ApiResult.Success) {
            response.data?.let {
                val code = it.code
                val link = it.link
                if (code != null && link != null) {
                    val teamUserInfo = TeamSession.getCurrentUser()
                    val currentName = teamUserInfo?.userInfo?.nickname
                    if (currentName != null) {
                        val teamInfoName =
                            teamUserInfo?.teamInfo?.name ?: activity.getString(R.string.team_invite_info_name_default, code)
                        // When the dialog passes back a team name, SubmitNameCoroutine is launched
                        // in the invite view model's scope, and PostInviteStateLambda handles its
                        // result.
                        InviteDialog(activity, teamInfoName, code, currentName, link) { teamName ->
                            val viewModelState = activity.inviteViewModel
                            viewModelState.viewModelScope.launchForResponse(
                                SubmitNameCoroutine(viewModelState, teamName),
                                PostInviteStateLambda(viewModelState, teamName)
                            )
                        }.show()
                    }
                }
            }
        }
    }

}
