package app.picker

import com.media.picker.bean.ImageMedia
import com.media.picker.bean.MediaFolder

/**
 * What the media grid (ImageMediaFragment) tells its host screen.
 */
interface MediaPickListener {
    /** The selection changed; imageMedia is the item picked or dropped. */
    fun onSelectionChanged(imageMedia: ImageMedia)

    /** An item was tapped: show it in the preview, with the selection limit. */
    fun openPreview(imageMedia: ImageMedia, limit: Int)

    /** The shown folder changed to folder, holding imageMedias. */
    fun onFolderChanged(folder: MediaFolder, imageMedias: List<ImageMedia>)
}
