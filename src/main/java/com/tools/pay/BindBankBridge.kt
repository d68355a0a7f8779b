/*
 * Gives the local page URL, adding a phone query parameter when one is set, and relays page
 * submissions to the callback on the main thread.
 */
package com.tools.pay

import android.webkit.JavascriptInterface
import com.tools.pay.utils.Logger

class BindBankBridge(
    private val phone: String?,
    val callback: (String) -> Unit,
) {

    fun buildUrl(): String {
        return if (phone.isNullOrEmpty()) {
            "file:///android_asset/bank.html"
        } else {
            "file:///android_asset/bank.html?phone=${phone}"
        }
    }

    @JavascriptInterface
    fun submit(data: String) {
        Logger.d("submit " + data)
        MainHandler.post {
            callback.invoke(data)
        }
    }
}
