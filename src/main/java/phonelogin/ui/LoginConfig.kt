package phonelogin.ui

import android.app.Activity
import android.os.Bundle
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import login.onekey.OneKeyLoginManager

/**
 * The carrier auth page as the app wants it for one login from activity: its texts and the two
 * agreements, the rows of other login ways below it (LoginOptionsDelegate), and the app's handling
 * of the page's own controls (AuthUiClickHandler).
 */
class LoginConfig(@JvmField val activity: Activity, @JvmField val authHelper: PhoneNumberAuthHelper) {
    @JvmField val showHuaweiLogin = PhoneLoginHelper.mHuaweiBtnPair.second
    @JvmField val showHonorLogin = PhoneLoginHelper.mHonorBtnPair.second
    @JvmField val showAliPayLogin = PhoneLoginHelper.mAliBtnPair.second
    @JvmField val showWxLogin = PhoneLoginHelper.mWeiXinBtnPair.second

    /** The Huawei row asks for the agreement before it reports the click. */
    @JvmField val needPrivacyConfirm = PhoneLoginHelper.mShowPrivateDialogForHuawei

    fun configAuthPage() {
        val ui = OneKeyLoginManager.uiConfig
        val protocol = PhoneLoginHelper.mProtocolParams
        authHelper.setUIClickListener(AuthUiClickHandler(this))
        authHelper.userControlAuthPageCancel()
        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.pl_auth_login_options, LoginOptionsDelegate(this))
                .build()
        )
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setLogBtnText(ui.loginBtnText)
                .setSwitchAccHidden(true)
                .setAppPrivacyOne(ui.protocolName, protocol.userProtocolUrl)
                .setAppPrivacyTwo(ui.privacyName, protocol.privacyProtocolUrl)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertTitleContent(ui.privacyAlertTitle)
                .setPrivacyAlertConfirmText(ui.privacyAlertConfirmText)
                .setPrivacyAlertCancelText(ui.privacyAlertCancelText)
                .build()
        )
    }

    /** Opens an agreement the auth page links to, in the login web page. */
    fun openAgreement(url: String?, name: String?) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", name)
        activity.runOnUiThread(ShowWebPageRunnable(this, bundle))
    }
}
