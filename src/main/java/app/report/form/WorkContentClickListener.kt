/*
 * Passes a click to the host's work content callback with the title and the edit field's text read
 * at click time.
 */
package app.report.form

import android.view.View
import android.widget.EditText

class WorkContentClickListener(
    val host: DailyReportView,
    val workTitle: String,
    val contentEdit: EditText
) : View.OnClickListener {

    override fun onClick(v: View) {
        host.onWorkContentClickListener?.invoke(workTitle, contentEdit.text.toString())
    }
}
