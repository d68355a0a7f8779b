package app.pay

/**
 * Outcome of one permission request: the granted ones (with whether all of the request is now
 * granted) and the denied ones.
 */
interface PermissionResultCallback {
    fun onResult(permissions: ArrayList<String>, allGranted: Boolean)

    fun onDenied(permissions: List<String>)
}
