/*
 * Opens an empty text-entry dialog for a puzzle page, with no title field and no delete option.
 * Saving it appends the entered title and text to that page's style view as an extra item.
 */
package app.puzzle.editor

import androidx.recyclerview.widget.RecyclerView
import app.common.AppResources
import app.report.form.ReportItem
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class AddTextClickHandler(
    private val recyclerView: RecyclerView,
    private val activity: PuzzleReportActivity
) : (Int, PuzzlePageConfig) -> Unit {
    override fun invoke(position: Int, config: PuzzlePageConfig) {
        val context = recyclerView.context
        TextEditDialog(context).apply {
            dialogName = AppResources.getString(R.string.str_add_text)
            isCustomDialog = false
            currentTitle = ""
            currentContent = ""
            hintText = ""
            hasTitle = false
            canDelete = false

            // The new item is added to extraItems before rebuildContent, so the rebuilt content
            // includes it. The edit listener is then set to an ItemClickHandler bound to this same
            // style view.
            onSaveCallback = { newTitle: String, newText: String ->
                config.styleView.apply {
                    extraItems.add(ReportItem.TextItem(newTitle, newText))
                    rebuildContent()
                    onExtraTextEditListener = ItemClickHandler(activity, this)
                }
            }
        }.show()
    }
}
