/*
 * Handles three clicks chosen by kind: the login button on the login activity, the confirm button
 * of the forever-VIP success dialog, and clearing a search view for any other kind. Login starts
 * only when the agreement box is checked. Otherwise LoginAlterDialog asks first, with
 * CloseClickListener as its confirmCallback.
 */
package app.subscribe

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.dialog.ForeverVipBuySuccessDialog
import com.google.android.material.search.SearchView
import com.tools.pay.PaySdk
import app.model.CloseClickListener
import app.model.LogUtil

class LoginClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as ALiLoginActivity
                // agreementCheckBox must be an AppCompatCheckBox for this cast to hold.
                if (!(activity.binding.agreementCheckBox as AppCompatCheckBox).isChecked) {
                    // Agreement not accepted yet: ask for it first
                    val dialog = LoginAlterDialog(activity)
                    dialog.confirmCallback = CloseClickListener(activity, 0)
                    dialog.show()
                } else {
                    LogUtil.info("ALiLoginActivity", "call login method")
                    // AliLoginCallback receives the result and reports success or failure on this
                    // same activity.
                    PaySdk.loginAlipay(activity, AliLoginCallback(activity))
                }
            }
            1 -> ForeverVipBuySuccessDialog.onConfirmClick(target as ForeverVipBuySuccessDialog, v)
            else -> (target as SearchView).clearText()
        }
    }
}
