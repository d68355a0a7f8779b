package com.quarolia.truetimecamera.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.TeamApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.team.TeamSession

public class SettingFragmentVM(
    private val payApi: TeamApi,
) : ViewModel() {
    init {
        MutableStateFlow<Any?>(null).asStateFlow()
        MutableLiveData(false)
    }


    /**
     * Remote logout runs first; if payApi.logout throws, the local TeamSession is not cleared.
     */
    public suspend fun collectPayState() {
        payApi.logout()
        TeamSession.logout()
    }

}
