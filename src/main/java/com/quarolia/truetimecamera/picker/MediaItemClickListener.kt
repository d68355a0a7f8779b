package com.quarolia.truetimecamera.picker

import model.MediaItem

/**
 * A tapped image is the pick: it goes to the pick callback, and the picker closes unless the
 * callback answers true (it keeps the picker open, e.g. while a page it opened is shown).
 */
class MediaItemClickListener(private val activity: MediaPickerActivity) : (Int, MediaItem) -> Unit {
    override fun invoke(position: Int, item: MediaItem) {
        activity.selectedFilter = item
        activity.pickedList.clear()
        activity.pickedList.add(item)
        if (MediaPickerActivity.pickCallback?.invoke(activity, activity.pickedList, item, false) != true) {
            activity.finish()
        }
    }
}
