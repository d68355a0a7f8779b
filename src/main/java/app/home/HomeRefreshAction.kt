/*
 * Invoking it only forwards to the activity's pickImages; nothing else runs.
 */
package app.home

import com.quarolia.truetimecamera.home.HomeActivity

internal class HomeRefreshAction(private val activity: HomeActivity) : () -> Unit {

    override fun invoke() {
        activity.pickImages()
    }
}
