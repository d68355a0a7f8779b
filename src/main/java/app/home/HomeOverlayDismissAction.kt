/*
 * Invoking it only refreshes the activity's permission hint; nothing else runs.
 */
package app.home

import com.quarolia.truetimecamera.home.HomeActivity

internal class HomeOverlayDismissAction(private val activity: HomeActivity) : () -> Unit {

    override fun invoke() {
        activity.updatePermissionHint()
    }
}
