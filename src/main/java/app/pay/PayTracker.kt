/*
 * Implements permission-interceptor and identifier-provider callbacks, and reports payment events
 * from its companion through SubscribePricing.payCallback. Permission results are handed straight
 * to the given callback, and device identifiers come from a content provider query. Each tracking
 * call builds an event name, a string map and a kind number, and does nothing when no callback is
 * set.
 */
package app.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import app.idprovider.IdentifierProvider
import app.pay.subscribe.SubscribePricing
import com.base.subscribe.SubInitManager

class PayTracker : PermissionInterceptor, IdentifierProvider {
    override fun onPermissionRequestStart(activity: Activity, allPermissions: ArrayList<String>) {
    }

    override fun onPermissionResult(
        activity: Activity,
        allPermissions: ArrayList<String>,
        deniedPermissions: ArrayList<String>,
        doNotAskAgain: Boolean,
        callback: PermissionResultCallback?
    ) {
        // Only the denied list reaches the callback; with a null callback the result is dropped.
        if (callback != null) {
            callback.onDenied(deniedPermissions)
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

    /**
     * Reads the first row from a content provider and returns its device_ids_grndid column, or
     * null when the provider gives no cursor or no rows. The Range suppression silences the lint
     * check that getColumnIndex can return -1.
     */
    @SuppressLint("Range")
    override fun getOaid(context: Context): String? {
        var oaid: String? = null
        val uri =
            Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid")
        val cursor = context.getContentResolver().query(uri, null, null, null, null)
        if (cursor != null) {
            if (cursor.moveToNext()) oaid =
                cursor.getString(cursor.getColumnIndex("device_ids_grndid"))
            cursor.close()
        }
        return oaid
    }

    companion object {
        /** The app's event reporter (SubscribePricing.payCallback): name, parameters, kind. */
        @JvmStatic
        val reporter: ((String, Map<String, String>, Int) -> Unit)?
            get() = SubscribePricing.payCallback

        /**
         * Sends kind 3 with the page name; nothing is sent while payCallback is null.
         */
        @JvmStatic
        fun trackLoginDialogShow(page: String) {
            val provider = SubscribePricing
            provider.payCallback?.let {
                it(
                    "dev_pay_login_dialog_show_behavior",
                    mutableMapOf("page" to page),
                    3
                )
            }
        }

        /**
         * The map key itself embeds from. Example: from "home" with a null source gives
         * "from_home" -> "unknown", and a null from gives the key "from_null". isLogin true with
         * force-login off gives "true_force_false". Events are sent with kind 0.
         */
        @JvmStatic
        fun trackPayClick(
            from: String?,
            page: String,
            source: String?,
            isLogin: Boolean
        ) {
            val forceLogin = SubInitManager.isForceLoginPay()
            val provider = SubscribePricing
            provider.payCallback?.let {
                it(
                    "pay_click",
                    mapOf(
                        "from_${from}" to (source ?: "unknown"),
                        "page" to page,
                        "isLogin" to "${isLogin}_force_${forceLogin}",
                        "plan" to provider.currentPlan.name
                    ),
                    0
                )
            }
        }
    }
}
