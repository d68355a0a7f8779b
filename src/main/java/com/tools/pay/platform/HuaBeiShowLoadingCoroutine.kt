/*
 * Shows loading while waiting for PaymentPlatform.waitForInit, then hides it.
 */
package com.tools.pay.platform

import android.app.Activity
import com.tools.pay.PaySdk

suspend fun HuaBeiShowLoadingCoroutine(activity: Activity) {
    PaySdk.showLoading(activity)
    PaymentPlatform.waitForInit()
    PaySdk.hideLoading(activity)
}
