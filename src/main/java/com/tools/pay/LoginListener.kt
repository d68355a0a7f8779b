package com.tools.pay

import com.tools.pay.entity.User

/** The result of a login through a pay platform. */
interface LoginListener {
    fun onStart()

    fun onSuccess(user: User?)

    /** @param messageInfo the server's reason code, e.g. "H3017"; @param message the text to show */
    fun onError(code: Int, messageInfo: String, message: String)
}
