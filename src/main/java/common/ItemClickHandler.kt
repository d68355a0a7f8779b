package common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.truetimecamera.picker.MediaPickerActivity

/** A tap on a grid cell hands its position and image to the adapter's item click. */
class ItemClickHandler(
    private val holder: MediaPickerActivity.PickerViewHolder,
    private val adapter: MediaPickerActivity.MediaPickerAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            adapter.onItemClick(position, adapter.dataList[position])
        }
    }
}
