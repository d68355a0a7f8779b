/*
 * Creates a new WebView bound to the given web-client activity on each call.
 */
package phonelogin.ui

import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class WebViewFactory(private val activity: PhoneLoginWebClientActivity) : () -> Any {
    override fun invoke(): Any = WebView(activity)
}
