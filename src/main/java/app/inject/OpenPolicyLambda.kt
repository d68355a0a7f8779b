/*
 * Launches WebViewActivity from the initializer's application to show the hosted privacy policy
 * page, together with its string resource.
 */
package app.inject

import com.product.base.ui.WebViewActivity
import com.quarolia.truetimecamera.AppInitializer
import com.quarolia.truetimecamera.R

class OpenPolicyLambda(private val initializer: AppInitializer) : () -> Unit {

    override fun invoke() {
        WebViewActivity.WebViewLauncher.start(
            initializer.app, R.string.privacy_policy_tips, "https://static.vendor.example/camera/camera_policy.html"
        )
    }
}
