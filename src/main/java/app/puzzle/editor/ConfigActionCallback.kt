/*
 * Handles a page action by opening the page editor, which hands back a count limit. It then
 * launches the media picker, with the camera off, for up to that many items. Each returned URI is
 * appended as an extra image item on the page's style view, and the view's content is rebuilt.
 */
package app.puzzle.editor

import app.picker.MediaPickerLauncher
import app.report.form.ReportItem
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class ConfigActionCallback(val activity: PuzzleReportActivity) : (Int, PuzzlePageConfig) -> Unit {
    override fun invoke(position: Int, config: PuzzlePageConfig) {
        val mTemplateRootLayout = config.styleView
        PuzzleReportActivity.openEditor(activity, mTemplateRootLayout) {
            val limit = it
            val builder = MediaPickerLauncher.PickerOptions()
            builder.context = activity
            builder.enableCamera = false
            builder.maxCount = limit
            builder.ratio = 3.0f
            MediaPickerLauncher(builder).launch {
                val i = "callBack ${it.firstOrNull()?.uri}"
                val newSelectUris = ArrayList<String>().apply {
                    it.forEach {
                        it.uri?.toString()?.let { add(it) }
                    }
                }
                // A cancelled pick, or items that have no URIs, leave the layout untouched.
                if (newSelectUris.isEmpty()) {
                    return@launch
                }

                newSelectUris.forEach { mTemplateRootLayout.extraItems.add(ReportItem.ImageItem(it)) }
                mTemplateRootLayout.rebuildContent()

                // The image edit handler is attached only after at least one image was added.
                mTemplateRootLayout.onExtraImageEditListener = ImageActionHandler(activity, mTemplateRootLayout)
            }
        }
    }
}
