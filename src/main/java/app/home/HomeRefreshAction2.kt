/*
 * Used as a no-argument callback that refreshes the activity's permission hint.
 */
package app.home

import com.quarolia.truetimecamera.home.HomeActivity

class HomeRefreshAction2(private val activity: HomeActivity) : () -> Unit {
    override operator fun invoke() {
        activity.updatePermissionHint()
    }
}
