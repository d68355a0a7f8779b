/*
 * Sends permission results to the matching requests, then to the batch-wide callbacks.
 */
package app.permission

import app.pay.PermissionResultCallback

class PermissionResultDispatcher(
    val requests: PermissionRequestList,
    val onGrantedAll: () -> Unit,
    val onDeniedAll: () -> Unit
) : PermissionResultCallback {
    override fun onResult(permissions: ArrayList<String>, allGranted: Boolean) {
        val newGranted =
            requests.requests.filter { r -> r.permissions.all { p -> p in permissions } }
        newGranted.forEach { it.onGrant() }
        if (allGranted) onGrantedAll()
    }

    override fun onDenied(permissions: List<String>) {
        // Any overlap fires onDeny, and onDeniedAll runs even if no request matched.
        val newDeny = requests.requests.filter { r -> r.permissions.any { p -> p in permissions } }
        newDeny.forEach { it.onDeny() }
        onDeniedAll()
    }

}
