/*
 * Applies a picker result to an image item. The URI of the first picked media is written onto the
 * item in the layout's extraItems that has the same id, and then the layout is rebuilt.
 */
package app.puzzle.editor

import app.picker.ResultCallback
import app.report.form.BaseReportLayout
import app.report.form.ReportItem
import com.media.picker.bean.ImageMedia

class ImagePickResultHandler(private val styleView: BaseReportLayout,  val imageData: ReportItem.ImageItem) : ResultCallback {
    override fun onResult(imageMedias: ArrayList<ImageMedia>) {
        // An empty result or a null URI stops here and changes nothing.
        imageMedias.firstOrNull()?.uri?.toString()?.let { newUri ->
            val currentKey = imageData.id
            // A missing match, or one that is not an ImageItem, gives null, so the URI write is
            // skipped but the rebuild still runs.
            val targetItem = styleView.extraItems.find { it.id == currentKey } as? ReportItem.ImageItem
            targetItem?.uri = newUri
            val selectedKey = styleView.selectedKey
            // If the replaced item was selected, the selection is dropped before the rebuild.
            if (selectedKey == currentKey) {
                styleView.selectedKey = null
            }
            styleView.rebuildContent()

        }
    }
}
