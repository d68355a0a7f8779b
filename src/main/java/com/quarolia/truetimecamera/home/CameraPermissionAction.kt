/*
 * Exposes the home activity's camera permission request as a no-argument callback.
 */
package com.quarolia.truetimecamera.home

internal class CameraPermissionAction(
    private val activity: HomeActivity
) : () -> Unit {
    override fun invoke() {
        HomeActivity.requestCameraPermission(activity)
    }
}
