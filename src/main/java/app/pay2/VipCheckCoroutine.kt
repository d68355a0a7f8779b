/*
 * Picks the next step of a purchase: a VIP user, or a true allowPay flag, gets a toast and the
 * activity is closed; otherwise payment goes on through the fragment.
 */
package app.pay2

import android.app.Activity
import android.widget.Toast
import com.base.subscribe.bean.UserInfo
import com.common.pay.R
import com.common.pay.ui.SubMultiProductsFragment

class VipCheckCoroutine(private val userInfo: UserInfo?, private val allowPay: Boolean, private val fragment: SubMultiProductsFragment, private val activity: Activity) {
    fun invokeSuspend() {
        // A null user info counts as not VIP.
        val isVip = userInfo?.isVip == true
        if (isVip || allowPay) {
            fragment.context?.let {
                Toast.makeText(it, R.string.str_pay_already_vip, Toast.LENGTH_SHORT).show()
            }
            activity.finish()
        } else {
            fragment.continuePayAfterLogin()
        }
    }

}
