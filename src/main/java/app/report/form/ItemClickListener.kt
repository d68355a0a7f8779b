/*
 * Hands a click to the layout's text-edit listener with the stored edits layout and text item, and
 * does nothing if no listener is set.
 */
package app.report.form

import android.view.View
import android.widget.LinearLayout

class ItemClickListener(
    @JvmField val layout: BaseReportLayout,
    @JvmField val editsLayout: LinearLayout,
    @JvmField val item: ReportItem.TextItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout.onExtraTextEditListener?.invoke(editsLayout, item)
    }
}
