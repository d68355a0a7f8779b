/*
 * Decides whether to explain permissions before requesting them and reacts to the outcome.
 * requestPermissions checks each permission and calls PermissionFlowUtils.startRequest directly
 * when none is missing. Otherwise it may first show a ConfirmDialog built from
 * describeDeniedPermissions. Result callbacks report denials and can open the settings screen for
 * permanently denied permissions. The requesting and returnedFromSettings flags and the popup
 * fields are state shared across these calls.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.PopupWindow
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.camera.save.ConfirmDialog
import app.inject.NoticeOrPopupRunnable1
import app.pay.ActivityLauncher
import app.pay.ManifestPermissionHelper
import app.pay.PermissionCallbacks
import app.pay.PermissionChecker
import app.pay.PermissionFlowUtils
import app.pay.PermissionIntentUtils
import app.pay.PermissionInterceptor
import app.pay.PermissionResultCallback

class PermissionRationaleInterceptor(
    val describeDeniedPermissions: (List<String>) -> PermissionExtInfo,
    val popupEnabled: Boolean,
    val rationaleEnabled: Boolean
) : PermissionInterceptor {
    var requesting = false
    var returnedFromSettings = false
    var popupWindow: PopupWindow? = null
    var dismissObserver: LifecycleObserver? =
        null

    /**
     * Main-looper handler, created on first use, that runs the delayed runnable posted below.
     */
    val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onPermissionResult(
        activity: Activity,
        allPermissions: ArrayList<String>,
        deniedPermissions: ArrayList<String>,
        doNotAskAgain: Boolean,
        callback: PermissionResultCallback?
    ) {
        // The denial is reported first, whether or not a settings screen opens.
        callback?.onDenied(deniedPermissions)
        // Settings open only for permanently denied permissions, with popups enabled and
        // returnedFromSettings still false.
        if (doNotAskAgain && !returnedFromSettings && popupEnabled) {
            val intent = PermissionIntentUtils.getSettingsIntent(activity, deniedPermissions)
            ActivityLauncher.startActivityForResult(ActivityLauncher.ActivityHost(activity), intent, 1025)
        }
    }

    override fun onPermissionChanged(
        activity: Activity,
        allPermissions: ArrayList<String>,
        changedPermissions: ArrayList<String>,
        isPermanentlyDenied: Boolean,
        callback: PermissionResultCallback?
    ) {
        PermissionCallbacks.dispatchResult(changedPermissions, isPermanentlyDenied, callback)
    }

    override fun onPermissionRequestStart(activity: Activity, allPermissions: ArrayList<String>) {
        requesting = false
        dismissPopup(activity)
    }

    fun dismissPopup(activity: Activity) {
        popupWindow?.dismiss()
        // After dismissal the popup and observer references stay set; the observer is removed only
        // if the activity is a LifecycleOwner.
        val observer = dismissObserver
        if (observer != null) {
            (activity as? LifecycleOwner)?.lifecycle?.removeObserver(observer)
        }
    }

    fun requestPermissions(
        activity: Activity,
        allPermissions: ArrayList<String>,
        callback: PermissionResultDispatcher
    ) {
        val deniedPermissions =
            allPermissions.filterNot {
                val permissionList = ArrayList<String>()
                permissionList.addAll(PermissionIntentUtils.asArrayList(arrayOf(it)))
                PermissionChecker.isGranted(activity, permissionList)
            }.toList()

        if (deniedPermissions.isEmpty()) {
            PermissionFlowUtils.startRequest(activity, callback, this, allPermissions)
        } else {
            val extInfo = describeDeniedPermissions(deniedPermissions)
            // True when any denied permission counts as special to ManifestPermissionHelper;
            // MANAGE_EXTERNAL_STORAGE is ignored below API level R.
            val hasRequestablePermission =
                deniedPermissions.any {
                    val skipDueToApiVersion =
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.R && it == Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    !skipDueToApiVersion && ManifestPermissionHelper.isSpecialPermission(it)
                }
            if (!hasRequestablePermission) {
                // Sets requesting, clears returnedFromSettings and posts NoticeOrPopupRunnable1
                // with a 300 ms delay before calling startRequest, so the runnable runs only after
                // the request call.
                val action =
                    {
                        requesting = true
                        returnedFromSettings = false
                        handler.postDelayed(
                            NoticeOrPopupRunnable1(
                                this,
                                activity,
                                extInfo
                            ),
                            300
                        )

                        PermissionFlowUtils.startRequest(activity, callback, this, allPermissions)
                    }
                // With both flags on, the dialog gets extInfo.message, the action and a lambda
                // that passes the denied list to callback.onDenied; otherwise the action runs at
                // once.
                if (popupEnabled && rationaleEnabled) {
                    val confirmDialog =
                        ConfirmDialog(
                            activity, extInfo.message, action
                        ) { callback.onDenied(deniedPermissions) }
                    confirmDialog.show()
                } else {
                    action()
                }
            } else {
                // Special permissions take the same dialog path but skip the flag changes and the
                // delayed runnable.
                val action = { PermissionFlowUtils.startRequest(activity, callback, this, allPermissions) }
                if (popupEnabled && rationaleEnabled) {
                    ConfirmDialog(
                        activity, extInfo.message, action
                    ) { callback.onDenied(deniedPermissions) }.show()
                } else {
                    action()
                }
            }


        }

    }
}
