package app.model

import android.view.View
import app.helper.WebLogHelper
import com.base.subscribe.R
import subscribe.ui.SingleProductFragment

class ServiceProtocolClickListener(val owner: SingleProductFragment) :
    BaseClickListener(null) {
    override fun onClick(v: View) {
        // Opens the VIP service protocol page with a title from resources. Nothing happens if the
        // fragment has no context.
        owner.context?.let { context ->
            WebLogHelper.startWebActivity(context,
                owner.vipServiceProtocol, context.getString(R.string.string_protocol_vip_service))
        }
    }
}
