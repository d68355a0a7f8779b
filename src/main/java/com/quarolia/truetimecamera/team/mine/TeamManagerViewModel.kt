package com.quarolia.truetimecamera.team.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.binding.BindingHolder
import app.team.TeamSession
import app.util5.ApiResult
import app.util5.createStateFlow
import app.util5.launchForResponse

import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.AppViewModelStoreOwner
import com.quarolia.truetimecamera.network.entity.TeamUserInfo

import locator.ServiceLocator

class TeamManagerViewModel : ViewModel() {
    private val repository by lazy { ServiceLocator.get(App.application, BindingHolder::class.java).footerBinding }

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

    companion object {
        /**
         * Scoped to AppViewModelStoreOwner rather than to one screen, so every caller shares one
         * instance.
         */
        val factory = lazy { AppViewModelStoreOwner.viewModelProvider.get(TeamManagerViewModel::class.java) }
    }
}
