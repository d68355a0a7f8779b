/*
 * Each call only asks the activity to refresh its permission hint.
 */
package app.home

import com.quarolia.truetimecamera.home.HomeActivity

internal class HomeOverlayShowAction(private val activity: HomeActivity) : () -> Unit {

    override fun invoke() {
        activity.updatePermissionHint()
    }
}
