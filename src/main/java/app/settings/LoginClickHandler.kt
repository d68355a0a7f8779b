/*
 * Handles taps on the settings login button. A logged-in user gets a logout dialog. Otherwise the
 * tap is reported and a pending-login flag is set on the fragment. The device must then have an
 * active network with internet capability before the login page opens. Without one, a net-error
 * login failure is reported and a toast is shown instead.
 */
package app.settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import app.dialog.LogoutDialog
import app.pay.subscribe.SubscribePricing
import app.util5.NetworkServiceHolder
import app.vendor.FeatureFlags
import com.callaren.phonelogin.PhoneLoginHelper

internal class LoginClickHandler(
    private val fragment: SettingFragment,
    private val owner: LifecycleOwner
) : (View) -> Unit {
    override fun invoke(view: View) {
        val loggedIn = FeatureFlags.isLoggedIn
        if (loggedIn) {
            val dialog = LogoutDialog(fragment.requireActivity())
            dialog.listener = LifecycleLaunchLambda(fragment)
            dialog.show()
        } else {
            //点击登录按钮
            SubscribePricing.payCallback?.invoke("open_login", mapOf("source" to "setting"), 0)
            // Set before the network check, so it stays set even when the login stops offline; the
            // resumed-state coroutine reads and clears it.
            fragment.loginPending = true
            val context = fragment.requireContext()
            // Cache the ConnectivityManager and require an active network with internet capability
            if (NetworkServiceHolder.connectivityManager == null) {
                NetworkServiceHolder.connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
            val manager = NetworkServiceHolder.connectivityManager
            // Stays false when there is no manager, no active network, or no capabilities for that
            // network.
            var online = false
            if (manager != null) {
                val network = manager.activeNetwork
                if (network != null) {
                    online = manager.getNetworkCapabilities(network)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                }
            }
            if (!online) {
                SubscribePricing.payCallback?.invoke(
                    "login_fail",
                    mapOf(
                        "login_type" to "net_error",
                        "source" to "setting",
                        "reason" to "-1_net_err"
                    ),
                    0
                )
                Toast.makeText(context, 2132017305, Toast.LENGTH_SHORT).show()
                return
            }
            // The same manufacturer check supplies both values of the pair passed to the phone
            // login helper.
            val showBottomButtons = FeatureFlags.isMatchingManufacturer()
            PhoneLoginHelper.setBottomBtnShow(Pair(showBottomButtons, showBottomButtons))
            FeatureFlags.startLogin(
                fragment.requireActivity(),
                LoginPageCallback(context, fragment)
            )
        }
    }
}
