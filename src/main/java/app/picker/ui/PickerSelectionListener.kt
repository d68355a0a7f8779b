/*
 * Reacts to media picker events on the picker screen. Selection changes read SelectionManager's
 * shared list and the host's config, redraw the grid, show or hide the bottom bar and set the
 * grid's bottom padding; preview requests pass one item through the preview activity's static
 * list; folder changes retitle the screen.
 */
package app.picker.ui

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.media.SelectionManager
import app.picker.MediaPickListener
import com.media.picker.R
import com.media.picker.bean.ImageMedia
import com.media.picker.bean.MediaFolder
import com.media.picker.ui.MediaPickerActivity
import com.media.picker.ui.PreviewImageMediaActivity

class PickerSelectionListener(
    private val activity: MediaPickerActivity,
    private val host: ImageMediaFragment
) : MediaPickListener {

    override fun onSelectionChanged(imageMedia: ImageMedia) {
        // Without a config nothing changes; with showCamera set the bar is hidden and the redraw
        // and padding are skipped.
        val cfg = host.config ?: return
        if (cfg.showCamera) {
            activity.viewBinding.bottomView.isVisible = false
            return
        }

        // Redraws every cell so each one reflects the current SelectionManager state.
        activity.mediaAdapter?.notifyDataSetChanged()
        val selected = SelectionManager.selectedList
        if (selected.isNotEmpty()) {
            activity.viewBinding.bottomView.isVisible = true
            // The label gets the count and the limit, e.g. 2 selected with maxCount 9 formats the
            // string with 2 and 9.
            activity.viewBinding.tvSelectDone.text = host.getString(
                R.string.string_select_done,
                selected.size,
                host.config?.maxCount ?: 3
            )
            val px = host.resources.getDimension(R.dimen.mp_dp_140)
            activity.imageMediaFragment?.let {
                it.viewBinding.recyclerView.setPadding(0, 0, 0, px.toInt())
            }
        } else {
            activity.viewBinding.bottomView.isVisible = false
            val px = host.resources.getDimension(R.dimen.mp_dp_12)
            activity.imageMediaFragment?.let {
                it.viewBinding.recyclerView.setPadding(0, 0, 0, px.toInt())
            }
        }
    }

    override fun openPreview(imageMedia: ImageMedia, limit: Int) {
        val ls = mutableListOf(imageMedia)
        val intent = Intent(activity, PreviewImageMediaActivity::class.java).apply {
            putExtra("position", 0)
            putExtra("limit_count", limit)
            // Cleared first so that only this one item reaches the preview, which opens at index
            // 0.
            PreviewImageMediaActivity.previewMedias.clear()
            PreviewImageMediaActivity.previewMedias.addAll(ls)
        }
        ContextCompat.startActivity(activity, intent, null)
    }

    override fun onFolderChanged(
        folder: MediaFolder,
        imageMedias: List<ImageMedia>
    ) {
        activity.viewBinding.tvFolderName.text = folder.getDisplayName(activity)
    }
}
