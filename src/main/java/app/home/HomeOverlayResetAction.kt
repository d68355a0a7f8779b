/*
 * Takes no arguments and only refreshes the activity's permission hint.
 */
package app.home

import com.quarolia.truetimecamera.home.HomeActivity

internal class HomeOverlayResetAction(private val activity: HomeActivity) : () -> Unit {

    override fun invoke() {
        activity.updatePermissionHint()
    }
}
