/*
 * On confirmation, removes the given image item from the layout by its id and returns false to the
 * dialog.
 */
package app.puzzle.editor

import android.app.Dialog
import app.report.form.BaseReportLayout
import app.report.form.ReportItem

class DeleteImageConfirmListener(val styleView: BaseReportLayout, val imageData: ReportItem.ImageItem) : (Dialog) ->Boolean {
    override fun invoke(p1: Dialog): Boolean {
        styleView.removeItemById( imageData.id)
        return false
    }
}
