/*
 * Holds the images and folders the fragment's loader callback fills, and exposes the latest
 * MediaAction through a StateFlow that starts at null and that the fragment collects to refresh
 * its grid.
 */
package app.picker.ui

import androidx.lifecycle.ViewModel
import com.media.picker.bean.ImageMedia
import com.media.picker.bean.MediaFolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ImageMediaViewModel : ViewModel() {

    val selectedMedias: ArrayList<ImageMedia> = ArrayList()
    val folders: ArrayList<MediaFolder> = ArrayList()
    var selectedFolder: MediaFolder? = null

    val mutableState = MutableStateFlow<MediaAction?>(null)
    val state: StateFlow<MediaAction?> = mutableState.asStateFlow()

    sealed class MediaAction{
        // time at which the action was created
        val createTime = System.currentTimeMillis()

        data class LoadMediaAction(val imageMedias: List<ImageMedia>, val folders: List<MediaFolder>) : MediaAction()
        data class SelectMediaAction(val imageMedias: List<ImageMedia>, val selectFolder: MediaFolder) : MediaAction()
    }


}
