/*
 * Forwards a click on the work field to the owner's work callback, passing its title and current
 * text.
 */
package app.report.form

import android.view.View
import android.widget.EditText

class WorkContentClickListener2(
    private val owner: WeeklyReportView,
    private val title: String,
    private val editText: EditText
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onWorkContentClickListener?.invoke(title, editText.getText().toString())
    }
}
