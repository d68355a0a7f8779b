/*
 * When invoked, opens the pro-version service agreement page in WebViewActivity. It starts from
 * appInitializer.app and uses the pro_version_service_agreement string resource.
 */
package app.inject

import com.product.base.ui.WebViewActivity
import com.quarolia.truetimecamera.AppInitializer
import com.quarolia.truetimecamera.R

/**
 * 专业版服务协议
 * @param appInitializer AppInitializer
 */
class VipServiceAction(private val appInitializer: AppInitializer): ()-> Unit {
    override operator fun invoke() {
        WebViewActivity.start(appInitializer.app, R.string.pro_version_service_agreement,
            "https://static.company.example/app/vip_service.html")
    }
}
