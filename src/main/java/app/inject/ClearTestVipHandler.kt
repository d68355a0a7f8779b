/*
 * Dialog callback that clears the test VIP state through the pay SDK. When the SDK calls back, it
 * re-syncs the user on the activity's lifecycle scope. If the refreshed user is not VIP, it shows
 * a short toast.
 */
package app.inject

import android.app.Dialog
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.pay.subscribe.SubscribePricing
import com.base.subscribe.PaySdkManager
import com.quarolia.truetimecamera.AboutActivity
import com.quarolia.truetimecamera.R
import kotlinx.coroutines.launch

class ClearTestVipHandler(private val activity: AboutActivity) : (Dialog) -> Boolean {

    override fun invoke(dialog: Dialog): Boolean {
        PaySdkManager.clearTestVip {
            activity.lifecycleScope.launch {
                val user = SubscribePricing.instance.syncUser(null)
                if (user != null && !user.isVip) {
                    Toast.makeText(activity, R.string.not_set_test_vip_user, Toast.LENGTH_SHORT).show()
                }
            }
        }
        return false
    }
}
