package app.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.quarolia.truetimecamera.R
import pay.ui.ClickHandler
import subscribe.ui.SwitchClickListener

/**
 * The online customer-service dialog: the service phone, which dials when tapped, and a close
 * button.
 */
class ActivityDialog(activity: Activity) : Dialog(activity) {
    /** The service phone that a tap on the number dials. */
    val phone: String = activity.getString(R.string.str_service_phone)

    init {
        setContentView(R.layout.dialog_customer_service)
        findViewById<TextView>(R.id.service_phone).apply {
            text = phone
            setOnClickListener(ClickHandler(1, this@ActivityDialog))
        }
        findViewById<TextView>(R.id.service_close).setOnClickListener(SwitchClickListener(2, this))
    }
}
