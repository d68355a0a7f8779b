package app.report.form

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import com.tools.pay.entity.Sku

/**
 * The kind selects the casts. Kind 0 needs a DailyReportView owner, a String and an EditText. Any
 * other kind needs a BelnoTorActivity, a ViewGroup and a Sku.
 */
class ReportClickListener(
    val owner: KeyEvent.Callback,
    val first: Any,
    val second: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (owner as DailyReportView).onPlanContentClickListener?.invoke(
                first as String,
                (second as EditText).text.toString(),
            )

            else -> {
                val payActivity = owner as BelnoTorActivity
                payActivity.verifySubPayment(first as ViewGroup, second as Sku)
            }
        }
    }
}
