/*
 * Applies a save from the text edit dialog to the presenter's extra item with the same id, then
 * rebuilds the presenter's content.
 */
package app.puzzle.editor

import app.report.form.BaseReportLayout
import app.report.form.ReportItem

class ItemEditCallback(
    private val presenter: BaseReportLayout,
    private val item: ReportItem.TextItem,
) : Function2<String, String, Unit> {
    override fun invoke(title: String, content: String) {
        val existing =
            presenter.extraItems.find { it.id == item.id } as? ReportItem.TextItem
        // If no extra item has that id, nothing is changed, but the content is still rebuilt.
        if (existing != null) {
            // Clearing both fields deletes the item.
            if (title.isEmpty() && content.isEmpty()) {
                presenter.extraItems.remove(existing)
            } else {
                existing.title = title
                existing.content = content
            }
        }
        presenter.rebuildContent()
    }
}
