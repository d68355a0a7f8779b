package app.pay

import android.app.Activity

/**
 * Hooks of the permission flow (PermissionFlowUtils): granted permissions go to
 * onPermissionChanged, denied ones to onPermissionResult, and onPermissionRequestStart closes every
 * request, so an interceptor can take down what it showed while the request ran.
 */
interface PermissionInterceptor {
    fun onPermissionResult(
        activity: Activity,
        allPermissions: ArrayList<String>,
        deniedPermissions: ArrayList<String>,
        doNotAskAgain: Boolean,
        callback: PermissionResultCallback?
    )

    fun onPermissionChanged(
        activity: Activity,
        allPermissions: ArrayList<String>,
        changedPermissions: ArrayList<String>,
        isPermanentlyDenied: Boolean,
        callback: PermissionResultCallback?
    )

    fun onPermissionRequestStart(activity: Activity, allPermissions: ArrayList<String>)
}
