package common

import androidx.lifecycle.Observer
import com.quarolia.truetimecamera.picker.MediaPickerActivity
import model.FolderInfo

/** The loaded folders fill the folder filter; the first one (all images) is the one chosen. */
class FoldersObserver(private val activity: MediaPickerActivity) : Observer<List<FolderInfo>> {
    override fun onChanged(value: List<FolderInfo>) {
        val adapter = activity.folderFilterAdapter
        adapter.filterInfos.clear()
        adapter.filterInfos.addAll(value)
        adapter.selectedFilter = value.firstOrNull()
        adapter.notifyDataSetChanged()
    }
}
