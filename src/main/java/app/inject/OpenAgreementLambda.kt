/*
 * Launches WebViewActivity from the initializer's application to show the hosted user agreement
 * page, together with the user agreement and privacy string resource.
 */
package app.inject

import com.product.base.ui.WebViewActivity
import com.quarolia.truetimecamera.AppInitializer
import com.quarolia.truetimecamera.R

class OpenAgreementLambda(private val initializer: AppInitializer) : () -> Unit {

    override fun invoke() {
        WebViewActivity.WebViewLauncher.start(
            initializer.app,
            R.string.user_agreement_and_privacy,
            "https://static.vendor.example/camera/camera_agreement.html"
        )
    }
}
