package app.media

import com.media.picker.bean.ImageMedia

/**
 * Told of changes to the shared selection (SelectionManager).
 */
interface MediaSelectListener {
    fun onMediaSelected(imageMedia: ImageMedia, isSelected: Boolean)

    fun onSelectionCleared()
}
