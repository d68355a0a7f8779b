package com.quarolia.truetimecamera.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.TeamApi
import state.StateFactory
import state.StateHolder
import app.team.TeamSession

public class SettingFragmentVM(
    private val payApi: TeamApi,
) : ViewModel() {
    init {
        StateHolder(StateFactory.create(null))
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
