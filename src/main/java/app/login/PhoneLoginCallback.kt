package app.login

/**
 * What the phone-login pages tell the app. type names the page or method the event comes from:
 * "one_key_login" (the carrier's auth page), "sms_login" (the SMS pages). The failure codes are the
 * server's message code and info ("401" / "H4002"), or "-1" / "-1" / "net_err" when no answer came.
 * Every event does nothing unless overridden.
 */
interface PhoneLoginCallback {
    /** The login went through: the server bound this device to the phone's account. */
    fun onLoginSuccess(type: String) {}

    fun onLoginFail(type: String, code: String, reason: String, msg: String) {}

    fun onLoginCancel(type: String) {}

    /** The carrier's auth page is up. */
    fun onOneKeyLoginPageShow() {}

    /** The carrier's auth page could not be opened. */
    fun onAuthPageFailed(code: String, msg: String) {}

    fun onOneKeyLoginFailed() {}

    /** The one-key login ended without an answer of the server. */
    fun onFinished() {}

    fun onOneKeyLoginClick() {}

    fun onHuaweiLoginClick(type: String) {}

    fun onHonorLogin(type: String) {}

    fun onAliLogin(type: String) {}

    fun onWxLogin(type: String) {}

    fun onLoginTypeChanged(type: String) {}

    fun onCodeLoginClick() {}

    /** The SMS login page opened; type is how it was opened ("dire_open"). */
    fun onLoginPageShow(type: String) {}

    /** Get-code tapped with the agreement accepted. */
    fun onGetAuthCodeClick() {}

    fun onRetryAuthClick() {}

    /** The login SMS was sent. */
    fun onVerifySuccess() {}

    fun onVerifyFailed(code: String, reason: String, msg: String) {}

    fun onVerifyPageShown() {}
}
