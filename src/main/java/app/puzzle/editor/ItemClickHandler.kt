/*
 * Opens a TextEditDialog filled with the clicked text item's title and content; the dialog's
 * delete and save callbacks act on that item through the presenter.
 */
package app.puzzle.editor

import android.view.View
import app.report.form.BaseReportLayout
import app.report.form.ReportItem
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class ItemClickHandler(
    private val activity: PuzzleReportActivity,
    private val presenter: BaseReportLayout,
) : Function2<View, ReportItem.TextItem, Unit> {
    override fun invoke(anchor: View, item: ReportItem.TextItem) {
        val dialog = TextEditDialog(activity)
        // configure runs before show so the dialog opens already holding the item's current
        // values.
        TextEditDialog.configure(
            dialog,
            curTitle = item.title,
            curContent = item.content,
            onDeleteCallback = CopyTextAction(presenter, item),
            onSaveCallback = ItemEditCallback(presenter, item),
        )
        dialog.show()
    }
}
