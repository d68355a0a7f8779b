/*
 * Holds the team API used by InviteActivity and two state flows of API results, one for share info
 * and one carrying a string.
 */
package com.quarolia.truetimecamera.team.invite

import androidx.lifecycle.ViewModel
import com.quarolia.truetimecamera.network.entity.ShareInfo
import app.network.TeamApi
import app.util5.ApiResult
import app.util5.createStateFlow

class InviteViewModel(val api: TeamApi) : ViewModel() {
    val shareInfoState = createStateFlow<ApiResult<ShareInfo>>()
    /**
     * Carries the team name that was submitted.
     */
    val inviteState = createStateFlow<ApiResult<String>>()
}
