package com.quarolia.truetimecamera.picker

import android.widget.PopupWindow

/** When the folder list closes, the title names the folder chosen in it. */
class PopupDismissListener(private val activity: MediaPickerActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.folderFilterAdapter.selectedFilter?.let { activity.viewBinding.toolbar.setTitle(it.name) }
    }
}
