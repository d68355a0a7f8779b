package com.tools.pay

import com.tools.pay.entity.User

/** Told once PaySdk.init has loaded the user of this device. */
fun interface InitListener {
    fun onInitComplete(isLoggedIn: Boolean, user: User?)
}
