package com.quarolia.truetimecamera.team

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.TeamApi
import app.util5.ApiResult
import app.util5.flowWithRetry
import com.quarolia.truetimecamera.network.request.UploadRequest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UploadViewModel(val api: TeamApi) : ViewModel() {
    fun upload(
        imageBase64: String,
        filename: String,
        location: String,
        callback: (ApiResult<Unit>) -> Unit
    ) {
        // The request and its timestamp are built inside the block, so a new timestamp is taken
        // each time the block runs. Every emitted result reaches the callback, and the work is
        // cancelled when the ViewModel is cleared.
        flowWithRetry({
            api.uploadPhoto(
                UploadRequest(
                    imageBase64,
                    filename,
                    System.currentTimeMillis(),
                    location
                )
            )
        }, 1).onEach { result ->
            callback(result)
        }.launchIn(viewModelScope)
    }
}
