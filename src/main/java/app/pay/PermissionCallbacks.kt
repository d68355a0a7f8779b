package app.pay

object PermissionCallbacks {
    /**
     * Passes granted permissions on; allGranted tells whether the whole request is granted.
     */
    fun dispatchResult(permissions: ArrayList<String>, allGranted: Boolean, callback: PermissionResultCallback?) {
        callback?.onResult(permissions, allGranted)
    }
}
