/*
 * A tap opens the host dialog's privacy url in WebViewActivity, titled with the privacy-policy
 * string, drawn unlined in the link colour.
 */
package app.model

import android.view.View
import app.subscribe.LoginAlterDialog
import com.product.base.ui.WebViewActivity
import com.base.subscribe.R

/** The privacy-policy link of the login consent dialog. */
class PrivacyClickSpan(val host: LoginAlterDialog) : BaseClickListener() {
    override fun onClick(view: View) {
        with(host) {
            WebViewActivity.launch(context, privacyUrl, context.getString(R.string.str_privacy_policy))
        }
    }
}
