/*
 * CheckUpdateCallBack is implemented only to log: each of its four callbacks writes a debug line
 * through Logger, which prints only while Logger.enable is set. No callback starts an install or
 * shows any screen.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Intent
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.tools.pay.utils.Logger

/** Logs HMS Core's update check for the activity that asked. */
class HuaweiUpdateCallback(private val activity: Activity) : CheckUpdateCallBack {
    override fun onUpdateInfo(intent: Intent) {
        // Falls back to -1 when the intent has no "status" extra.
        Logger.d("hms update info status=${intent.getIntExtra("status", -1)}")
    }

    override fun onMarketInstallInfo(intent: Intent) {
        Logger.d("hms market install info")
    }

    override fun onMarketStoreError(responseCode: Int) {
        Logger.d("hms market store error $responseCode")
    }

    override fun onUpdateStoreError(responseCode: Int) {
        Logger.d("hms update store error $responseCode")
    }
}
