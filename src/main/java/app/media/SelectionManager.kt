/*
 * Holds one shared list of selected ImageMedia and a single listener; deselecting an item that is
 * in the list removes it and notifies the listener with false.
 */
package app.media

import com.media.picker.bean.ImageMedia

/**
 * 状态订阅管理
 * 负责管理媒体资源的选择状态
 */
object SelectionManager {
    @JvmField
    val selectedList: ArrayList<ImageMedia> = ArrayList()

    @JvmField
    var listener: MediaSelectListener? = null

    @JvmStatic
    fun deselectMedia(imageMedia: ImageMedia) {
        if (selectedList.contains(imageMedia)) {
            selectedList.remove(imageMedia)
            listener?.onMediaSelected(imageMedia, false)
        }
    }
}
