/*
 * Exposes the home activity's shot permission request as a no-argument callback.
 */
package com.quarolia.truetimecamera.home

internal class RequestShotPermissionsAction(
    private val activity: HomeActivity
) : () -> Unit {
    override fun invoke() {
        HomeActivity.requestShotPermissions(activity)
    }
}
