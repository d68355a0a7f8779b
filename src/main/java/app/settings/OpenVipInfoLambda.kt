/*
 * Opens the VIP user info screen from the clicked view's context; the settings login click handler
 * passes it as the callback to the subscribe VIP check.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.common.pay.ui.PayVipUserInfoActivity

internal class OpenVipInfoLambda(
    private val view: View
) : () -> Unit {
    override fun invoke() {
        val context: Context = view.context
        val intent = Intent(context, PayVipUserInfoActivity::class.java)
        // A non-activity context needs a new task to start an activity
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
