/*
 * Closes the rationale popup when its host goes away: once registered on a lifecycle, onDestroy
 * asks the interceptor to dismiss the popup shown for hostActivity.
 */
package com.quarolia.truetimecamera.permission

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.permission.PermissionRationaleInterceptor

/**
 * 宿主 Activity 销毁时通知 popupController 关闭弹窗
 */
class PopupDismissObserver(
    val popupController: PermissionRationaleInterceptor,
    val hostActivity: Activity,
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        popupController.dismissPopup(hostActivity)
    }
}
