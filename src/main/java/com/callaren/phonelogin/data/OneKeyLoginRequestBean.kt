package com.callaren.phonelogin.data

/**
 * Body of both LoginApi calls: the carrier token for a one-key login, or the phone number (and the
 * SMS code for an SMS login).
 */
class OneKeyLoginRequestBean {
    var accessToken: String? = null
    var phoneNumber: String? = null
    var verifyCode: String? = null
}
