/*
 * Closes the owning popup first, then forwards the folder at the bound position to the popup's
 * optional selection callback.
 */
package app.picker.ui

import android.view.View
import com.media.picker.bean.MediaFolder

class FolderItemClickListener(
    private val popup: MediaFolderPopup,
    private val folders: List<MediaFolder>,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        popup.dismiss()
        popup.onFolderSelected?.invoke(folders[position])
    }
}
