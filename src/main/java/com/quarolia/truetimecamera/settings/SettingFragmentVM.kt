package com.quarolia.truetimecamera.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.TeamApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.team.TeamSession

public class SettingFragmentVM(
    private val teamApi: TeamApi,
) : ViewModel() {
    init {
        MutableStateFlow<Any?>(null).asStateFlow()
        MutableLiveData(false)
    }


    /** Unfinished payments as of the last [syncUnPay]; null while unknown. */
    private val unPayCount = MutableStateFlow<Int?>(null)

    /**
     * Re-reads the user's unfinished payments. Nothing in the pay SDK lists unfinished orders, so
     * the count stays unknown, which the settings card reads as none.
     */
    public suspend fun syncUnPay() {
    }

    public fun payUnFinishCount(): Int? = unPayCount.value

    /**
     * Remote logout runs first; if teamApi.logout throws, the local TeamSession is not cleared.
     */
    public suspend fun collectPayState() {
        teamApi.logout()
        TeamSession.logout()
    }

}
