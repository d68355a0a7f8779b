/*
 * A function object called with each resumed activity that acts only for its bound one. It
 * forwards the resume to PlatformInitializer, then runs initialization in a coroutine with the
 * loading UI shown around it.
 */
package com.tools.pay

import android.app.Activity
import com.tools.pay.platform.PlatformInitializer
import kotlinx.coroutines.launch

class ResumeActivityHandler(private val boundActivity: Activity) : (Activity) -> Unit {

    override fun invoke(resumeActivity: Activity) {
        if (boundActivity == resumeActivity) {
            PlatformInitializer.onActivityResumed(resumeActivity)
            PayUserManager.scope.launch {
                PaySdk.showLoading(resumeActivity)
                PlatformInitializer.initialize()
                PaySdk.hideLoading(resumeActivity)
            }
        }
    }
}
