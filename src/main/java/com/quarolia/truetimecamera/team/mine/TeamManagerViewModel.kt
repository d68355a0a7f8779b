package com.quarolia.truetimecamera.team.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.binding.BindingHolder
import app.photo.SetTeamCodeLambda
import app.photo.SetTeamIdLambda
import app.photo.SetTeamNameLambda
import app.photo.TeamStateObserver
import app.photo.UpdateNicknameRequest
import app.photo.UpdateTeamNameRequest
import app.photo.UserIdRequest
import app.photo.fetchTeamUserInfo
import app.photo.loadTeamInfo
import com.quarolia.truetimecamera.network.request.JoinTeamRequest
import app.team.TeamSession
import app.util5.ApiResult
import app.util5.createStateFlow
import app.util5.launchForResponse

import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.AppViewModelStoreOwner
import com.quarolia.truetimecamera.network.entity.TeamUserInfo

import locator.ServiceLocator

class TeamManagerViewModel : ViewModel() {
    internal val repository by lazy { ServiceLocator.get(App.application, BindingHolder::class.java).teamApi }

    val resultState = createStateFlow<ApiResult<TeamUserInfo?>>()

    val joinState = createStateFlow<ApiResult<Any?>>()
    val leaveState = createStateFlow<ApiResult<Any?>>()
    val removeState = createStateFlow<ApiResult<Any?>>()

    fun refreshTeam() {
        // The session is saved before resultState emits, so observers see matching team info. A
        // failure leaves the session unchanged but is still emitted.
        viewModelScope.launchForResponse({ repository.getUserInfo() }){
            if (it is ApiResult.Success) {
                TeamSession.saveTeamInfo(it.data)
            }
            resultState.value = it
        }
    }

    /** Renames the team (owner); the name, or the failure, goes to leaveState. */
    fun renameTeam(name: String) {
        viewModelScope.launchForResponse({ UpdateTeamNameRequest(this@TeamManagerViewModel, name).execute() },
            SetTeamNameLambda(this, name))
    }

    /** Changes the user's own nickname in the team, then reloads the team. */
    fun updateNickname(nickname: String) {
        viewModelScope.launchForResponse({ UpdateNicknameRequest(this@TeamManagerViewModel, nickname).execute() }) {
            if (it is ApiResult.Success) refreshTeam() else resultState.value = ApiResult.Failure(it.error!!)
        }
    }

    /** Removes a member (owner); the member's id, or the failure, goes to removeState. */
    fun removeMember(userId: Long) {
        viewModelScope.launchForResponse({ UserIdRequest(this@TeamManagerViewModel, userId).execute() },
            SetTeamIdLambda(this, userId))
    }

    /** Leaves the team and saves the user info that follows; the outcome goes to resultState. */
    fun leaveTeam() {
        viewModelScope.launchForResponse({ fetchTeamUserInfo(this@TeamManagerViewModel) }) {
            if (it is ApiResult.Success) resultState.value = ApiResult.Success(TeamSession.getCurrentUser())
            else resultState.value = ApiResult.Failure(it.error!!)
        }
    }

    /** Logs out of the team server; resultState then holds a LogoutException. */
    fun logout() {
        viewModelScope.launchForResponse({ loadTeamInfo(this@TeamManagerViewModel) }, TeamStateObserver(this))
    }

    /** Joins a team by its invite code; the code, or the failure, goes to joinState. */
    fun joinTeam(code: String) {
        viewModelScope.launchForResponse({ repository.joinTeam(JoinTeamRequest(code)) }, SetTeamCodeLambda(this, code))
    }

    companion object {
        /**
         * Scoped to AppViewModelStoreOwner rather than to one screen, so every caller shares one
         * instance.
         */
        val factory = lazy { AppViewModelStoreOwner.viewModelProvider.get(TeamManagerViewModel::class.java) }
    }
}
