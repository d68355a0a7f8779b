/*
 * Routes a click to one of seven actions, picked by the integer type given at construction, and
 * casts the target to the class that type expects. The actions are: confirm account binding, open
 * renewal management, show the personal information web page, open the subscribe flow from home,
 * close the image or team screen, or pass the click to the VIP account dialog.
 */
package app.subscribe.ui

import android.view.View
import android.widget.Toast
import com.common.pay.R
import com.common.pay.ui.PayVipUserInfoActivity
import com.product.base.ui.WebViewActivity
import com.quarolia.truetimecamera.AboutActivity
import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.image.ImageDisplayActivity
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import com.tools.pay.ui.VipAccountDialog
import app.pay.subscribe.SubscribePricing

/**
 * Shared click listener.
 * type 0 = BindAccountDialog confirm, 1 = PayVipUserInfoActivity renewal, 2 = AboutActivity personal information page,
 * 3 = HomeActivity subscribe page, 4 = ImageDisplayActivity close, 5 = MyTeamActivity close, any other = VipAccountDialog
 */
class ViewClickHandler(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val dialog = target as BindAccountDialog
                // The bind listener runs before the dialog closes.
                dialog.mListener.invoke()
                dialog.dismiss()
            }

            1 -> {
                val activity = target as PayVipUserInfoActivity
                // Only subscribed users reach renewal management. Everyone else gets a short
                // toast.
                if (activity.isSubscribed) {
                    SubscribePricing.openRenewalManager(activity)
                } else {
                    Toast.makeText(activity, activity.getString(R.string.n_s_m), Toast.LENGTH_SHORT).show()
                }
            }

            2 -> {
                val activity = target as AboutActivity
                // Opens WebViewActivity with a fixed resource id and page address.
                WebViewActivity.WebViewLauncher.start(
                    activity,
                    2132017245,
                    "https://static.vendor.example/camera/personal_information.html"
                )
            }

            3 -> {
                val activity = target as HomeActivity
                // checkVipOrOpen receives "home" as the source and null as its third argument.
                SubscribePricing.checkVipOrOpen(activity, "home", null)
            }

            4 -> {
                (target as ImageDisplayActivity).finish()
            }

            5 -> {
                (target as MyTeamActivity).finish()
            }

            else -> {
                // This branch needs a non-null view and throws if the click arrives without one.
                VipAccountDialog.onAccountClick(target as VipAccountDialog, view!!)
            }
        }
    }
}
