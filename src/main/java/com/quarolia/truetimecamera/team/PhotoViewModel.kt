package com.quarolia.truetimecamera.team

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.TeamApi
import app.team.loadPhotoCoroutine
import app.util5.ApiResult
import app.team.TeamEventObserver
import app.util5.createStateFlow
import app.util5.launchForResponse

class PhotoViewModel(@JvmField val api: TeamApi) : ViewModel() {

    @JvmField
    val scope = createStateFlow<ApiResult<*>>()

    fun loadPhotos(page: Int, timestamp: Long) {
        // loadPhotoCoroutine takes timestamp before page; viewModelScope cancels the request when
        // this ViewModel is cleared.
        viewModelScope.launchForResponse(
            { loadPhotoCoroutine(timestamp, page) },
            TeamEventObserver(this)
        )
    }
}
