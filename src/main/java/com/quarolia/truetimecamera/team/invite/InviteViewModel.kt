package com.quarolia.truetimecamera.team.invite

import androidx.lifecycle.ViewModel
import com.quarolia.truetimecamera.network.entity.ShareInfo
import app.network.TeamApi
import app.util5.ApiResult
import app.util5.createStateFlow

class InviteViewModel(val api: TeamApi) : ViewModel() {
    val shareInfoState = createStateFlow<ApiResult<ShareInfo>>()
    /**
     * Typed with Nothing, so its results carry only the outcome, never data.
     */
    val inviteState = createStateFlow<ApiResult<Nothing>>()
}
