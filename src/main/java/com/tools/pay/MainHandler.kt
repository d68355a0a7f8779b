package com.tools.pay

import android.os.Handler
import android.os.Looper

/** Posts to the main thread. */
object MainHandler {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
