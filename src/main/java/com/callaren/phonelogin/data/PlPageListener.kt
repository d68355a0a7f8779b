package com.callaren.phonelogin.data

/** A login page PhoneLoginHelper.closeLoginPage can close: onListener closes it. */
interface PlPageListener {
    fun onListener()
}
