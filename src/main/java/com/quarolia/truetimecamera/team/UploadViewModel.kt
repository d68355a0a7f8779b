package com.quarolia.truetimecamera.team

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.TeamApi
import app.prefs.PreferenceStore
import app.team.TeamSession
import app.util5.ApiResult
import app.util5.flowWithRetry
import com.quarolia.truetimecamera.network.request.UploadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import java.io.File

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

    /**
     * Uploads a photo just saved at [uri] (its file at [path]) to the user's team, with the place
     * the watermark shows, when the user is in a team and the team sync switch is on: photo sync
     * (on unless turned off) for camera photos, local photo sync (off unless turned on) for
     * [album] photos. A failed upload stays quiet.
     */
    suspend fun uploadSaved(context: Context, uri: Uri, path: String, album: Boolean) {
        val store = PreferenceStore.holder.getInstance(context)
        val on = if (album) store.prefs.getBoolean(store.keyLocalPurchaseSync, false) else store.prefs.getBoolean(store.keyPurchaseSync, true)
        if (!on || TeamSession.getCurrentUser()?.teamInfo == null) return
        val bytes = withContext(Dispatchers.IO) { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } } ?: return
        upload(Base64.encodeToString(bytes, Base64.NO_WRAP), File(path).name, store.getLocalLocation() ?: "") {}
    }
}
