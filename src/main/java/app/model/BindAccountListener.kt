package app.model

import androidx.lifecycle.lifecycleScope
import app.pay.subscribe.SubscribePricing
import com.base.subscribe.module.product.SubFeatureFragment
import kotlinx.coroutines.launch

/**
 * Confirm of the bind-account dialog on the VIP feature page: the bind login opens; after it the
 * user is synced, then the login report runs.
 */
class BindAccountListener(private val fragment: SubFeatureFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        app.vendor.FeatureFlags.startBindLogin(activity, false) { report ->
            fragment.lifecycleScope.launch {
                SubscribePricing.syncUser(null)
                report()
            }
        }
    }
}
