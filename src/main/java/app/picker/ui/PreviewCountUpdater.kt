package app.picker.ui

import app.media.SelectionManager
import com.media.picker.bean.ImageMedia
import com.media.picker.ui.PreviewImageMediaActivity

class PreviewCountUpdater(
    private val activity: PreviewImageMediaActivity,
    private val owner: PreviewImageFragment
) : (ImageMedia, Int) -> Unit {
    override fun invoke(media: ImageMedia, currentPosition: Int) {
        // The check box acts on, and shows, the page now shown.
        activity.currentPosition = currentPosition
        activity.viewBinding.checkbox.isSelected = SelectionManager.selectedList.contains(media)
        activity.viewBinding.tvCount.apply {
            val value = owner.pagerAdapter?.itemCount ?: 0
            // Page 0 of 5 reads "1/5". Total is 0 without an adapter.
            text = "${currentPosition + 1}/${value}"
        }
    }
}
