package com.tools.pay

/** Receives the auth code of a platform's account (WeChat, Alipay), or why there is none. */
interface AuthCodeListener {
    fun onAuthCode(authCode: String)

    fun onError(code: Int, message: String)
}
