/*
 * When invoked, removes the given text item from the layout, looking it up by its id.
 */
package app.puzzle.editor

import app.report.form.BaseReportLayout
import app.report.form.ReportItem

class CopyTextAction(private val styleView: BaseReportLayout, private val textItem: ReportItem.TextItem) : () -> Unit {
    override fun invoke() {
        styleView.removeItemById(textItem.id)
    }
}
