/*
 * Passes each activity result's code and data, with a fixed request code, on to
 * HuaweiIapHelper.onActivityResult.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.activity.result.ActivityResult

class ActivityResultForwarder(private val activity: Activity) : (ActivityResult) -> Unit {

    override fun invoke(activityResult: ActivityResult) {
        HuaweiIapHelper.onActivityResult(activity, 61001, activityResult.resultCode, activityResult.data)
    }
}
