/*
 * Adds test VIP days through the pay SDK, re-syncs the user, then shows a short toast; it must be
 * called from a coroutine.
 */
package app.inject

import android.widget.Toast
import app.pay.subscribe.SubscribePricing
import com.quarolia.truetimecamera.AboutActivity
import com.tools.pay.PaySdk

suspend fun AboutActivity.enableTestVipCoroutine() {
    SubscribePricing.instance.also {
        PaySdk.addVipDay("13579", "02468")
        it.syncUser(null)
    }
    Toast.makeText(this, "已开启测试用户模式", Toast.LENGTH_SHORT).show()
}
