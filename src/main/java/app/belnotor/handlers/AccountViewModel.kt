package app.belnotor.handlers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.BindingHolder
import locator.ServiceLocator
import app.network.TeamApi
import app.team.TeamSession
import app.util5.ApiResult
import app.util5.createStateFlow
import app.util5.launchForResponse
import app.util5.launchForResult
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.network.entity.TeamUserInfo

class AccountViewModel : ViewModel() {

    /**
     * Resolved on first use, so the service locator is only queried once a request is actually
     * made.
     */
    val serviceLazy = lazy {
        ServiceLocator.get(App.application, BindingHolder::class.java).teamApi
    }
    val userState = createStateFlow<Any?>()
    val teamState = createStateFlow<Any?>()
    val loginState = createStateFlow<Any?>()

    fun refreshUser() {
        viewModelScope.launchForResponse({ serviceLazy.value.getUserInfo() }, { state ->
            if (state is ApiResult.Success) {
                // The session is saved before userState is published, so observers read stored
                // team info. Failures leave the saved session as it was.
                TeamSession.saveTeamInfo(state.data as TeamUserInfo)
            }
            userState.value = state
        })
    }

    /** Team login with the pay user of the phone (or Huawei) login; success lands in userState. */
    fun login(isHuawei: Boolean) {
        viewModelScope.launchForResult({ loginCoroutine(isHuawei) }, {})
    }

    /** Logs out of the team server; userState then holds a LogoutException. */
    fun logout() {
        viewModelScope.launchForResponse({ fetchUserCoroutine() }, ClearSessionCallback(this))
    }

    /** The pay package config (agreement default) into loginState. */
    fun queryPkgConfig() {
        viewModelScope.launchForResult({ queryPkgConfigCoroutine() }, ErrorStateCallback(this))
    }

    /** The team prices of a pay channel into teamState; none gives NullDataException. */
    fun querySkus(channel: Int) {
        viewModelScope.launchForResult({ fetchTeamCoroutine(channel) }, TeamStateCallback(this))
    }
}
