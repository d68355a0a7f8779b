/*
 * Shows loading while waiting for PlatformInitializer.waitForInit, then hides it.
 */
package com.tools.pay.platform

import android.app.Activity
import com.tools.pay.PaySdk

suspend fun EasyPayShowLoadingCoroutine(activity: Activity) {
    PaySdk.showLoading(activity)
    PlatformInitializer.waitForInit()
    PaySdk.hideLoading(activity)
}
