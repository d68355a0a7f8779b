/*
 * Click handler that opens the host's user protocol URL in WebViewActivity, titled with the user
 * protocol string resource.
 */
package app.model

import android.view.View
import app.subscribe.LoginAlterDialog
import com.product.base.ui.WebViewActivity
import com.base.subscribe.R

class ProtocolClickListener(val host: LoginAlterDialog) : BaseClickListener() {
    override fun onClick(view: View) {
        with(host) {
            WebViewActivity.launch(context, userProtocolUrl, context.getString(R.string.str_user_protocol))
        }
    }
}
