package app.picker

import com.media.picker.bean.ImageMedia

/**
 * Receives the media picked in the picker (MediaPickerLauncher.launch).
 */
fun interface ResultCallback {
    fun onResult(imageMedias: ArrayList<ImageMedia>)
}
