package app.config

import com.mobile.auth.gatewayauth.PreLoginResultListener
import login.onekey.OneKeyLoginManager
import phonelogin.ui.LogHelper

/** The number prefetch's result: 2 (ready) on success, back to 0 so a later call may try again. */
class AccelerateLoginListener : PreLoginResultListener {
    override fun onTokenSuccess(vendor: String) {
        LogHelper.log("PhoneLoginHelper", "accelerateLoginPage success: $vendor")
        OneKeyLoginManager.preGotNumState = 2
    }

    override fun onTokenFailed(vendor: String, ret: String) {
        LogHelper.log("PhoneLoginHelper", "accelerateLoginPage failed: $vendor $ret")
        OneKeyLoginManager.preGotNumState = 0
    }
}
