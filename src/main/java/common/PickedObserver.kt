package common

import androidx.lifecycle.Observer
import com.quarolia.truetimecamera.picker.MediaPickerActivity
import model.MediaItem

/** The images to show fill the grid, and the waiting dialog closes. */
class PickedObserver(private val activity: MediaPickerActivity) : Observer<List<MediaItem>> {
    override fun onChanged(value: List<MediaItem>) {
        val adapter = activity.adapter
        adapter.dataList.clear()
        adapter.dataList.addAll(value)
        adapter.notifyDataSetChanged()
        activity.dialog.dismiss()
    }
}
