/*
 * Builds a real activity under Robolectric, gives the pay SDK the application context and opens
 * the dialog for one monthly Sku. The main looper is drained before the notice text is read, and
 * confirm is tapped directly.
 */
package app.click

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The renewal notice before a subscription is paid: price and links, then confirm or close. */
@RunWith(RobolectricTestRunner::class)
class SubscribeDialogTest {
    @Test
    fun showsTheRenewalPriceAndConfirmRunsThePayment() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PaySdk.initContext(activity.application)
        val product = ProductEntity().apply {
            // The three prices of 1990 show as 19.90 in the notice checked below, so they count
            // hundredths.
            sku = Sku("month", 2, 30, 1, "VIP month", null, 1990, 1990, 1990, 0, 0, 0, null)
        }
        var paid = false
        val dialog = SubscribeDialog(activity, product).apply { onConfirm = { paid = true } }
        dialog.show()
        // Runs work posted to the main looper so the dialog's text is filled in before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.findViewById<TextView>(R.id.sub_renewal_notice).text.contains("19.90"))

        dialog.findViewById<TextView>(R.id.sub_confirm).performClick()
        assertTrue(paid)
        // Confirm both runs the callback and dismisses the dialog.
        assertFalse(dialog.isShowing)
    }
}
