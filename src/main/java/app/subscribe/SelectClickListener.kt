package app.subscribe

import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import com.media.picker.R
import com.media.picker.ui.PreviewImageMediaActivity
import app.media.SelectionManager

/**
 * Arguments are target first, then kind. KeyEvent.Callback admits dialogs, activities and views
 * alike.
 */
class SelectClickListener(private val target: KeyEvent.Callback, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dialog = target as LoginAlterDialog
                // The callback runs before dismissal; with none set, agreeing only dismisses.
                dialog.confirmCallback?.invoke()
                dialog.dismiss()
            }
            1 -> {
                val activity = target as PreviewImageMediaActivity
                // Selecting a new item is refused once the limit is reached
                if (!activity.binding.selectView.isSelected) {
                    // The limit applies only to adding; deselecting is always allowed. With a
                    // limit of 9 and 9 selected, a tenth is refused.
                    if (SelectionManager.selectedMedias.size >= activity.mLimitCount) {
                        val msg = activity.getString(R.string.string_limit_hint, "${activity.mLimitCount}")
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                // The view flips first, and its new state decides whether the current item is
                // added or removed.
                activity.binding.selectView.isSelected = !activity.binding.selectView.isSelected
                val adapter = activity.previewAdapter
                if (adapter != null) {
                    val selected = activity.binding.selectView.isSelected
                    if (selected) {
                        val media = adapter.medias[adapter.currentPosition]
                        SelectionManager.selectedMedias.add(media)
                        // Adding notifies the listener here, while removal goes through
                        // SelectionManager.remove.
                        SelectionManager.listener?.onSelectionChanged(media, true)
                    } else {
                        SelectionManager.remove(adapter.medias[adapter.currentPosition])
                    }
                }
            }
            else -> (target as View).visibility = View.GONE
        }
    }
}
