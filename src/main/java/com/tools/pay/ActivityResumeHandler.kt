/*
 * Acts only when the resumed Activity is the stored target: it notifies PaymentPlatform, then
 * checks the order behind a loading dialog.
 */
package com.tools.pay

import android.app.Activity
import com.tools.pay.platform.PaymentPlatform
import kotlinx.coroutines.launch

/**
 * Activity 恢复回调，仅处理目标 Activity
 */
class ActivityResumeHandler(
	private val targetActivity: Activity?
): (Activity) -> Unit {
	/**
	 * A null target equals no Activity, so nothing runs.
	 */
	override fun invoke(resumeActivity: Activity) {
		//检测返回目标Activity
		if (targetActivity == resumeActivity) {
			PaymentPlatform.onActivityResumed(resumeActivity)

			// 显示加载框期间执行平台检查
			PayUserManager.scope.launch {
				// The check runs in PayUserManager.scope, so invoke returns before it finishes.
				PaySdk.showLoading(resumeActivity)
				PaymentPlatform.checkOrder()
				PaySdk.hideLoading(resumeActivity)
			}
		}
	}
}
