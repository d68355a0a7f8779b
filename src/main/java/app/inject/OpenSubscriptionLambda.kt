/*
 * Launches WebViewActivity from the initializer's application to show the hosted auto-subscription
 * page, together with its string resource.
 */
package app.inject

import com.product.base.ui.WebViewActivity
import com.quarolia.truetimecamera.AppInitializer
import com.quarolia.truetimecamera.R

class OpenSubscriptionLambda(private val initializer: AppInitializer) : () -> Unit {

    override fun invoke() {
        WebViewActivity.WebViewLauncher.start(
            initializer.app, R.string.auto_sub_desc,"https://static.vendor.example/camera/camera_sub.html"
        )
    }
}
