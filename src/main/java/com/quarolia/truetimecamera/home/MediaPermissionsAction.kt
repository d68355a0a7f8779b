/*
 * Exposes the home activity's media permission request as a no-argument callback.
 */
package com.quarolia.truetimecamera.home

internal class MediaPermissionsAction(
    private val activity: HomeActivity
) : () -> Unit {
    override fun invoke() {
        HomeActivity.requestMediaPermissions(activity)
    }
}
