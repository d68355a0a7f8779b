package app.home

import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.location.LocationHelper

/**
 * Requests the location through [LocationHelper] with the activity's handlers.
 */
class LocationStarter(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        // New handlers bound to this activity are created on every invocation.
        LocationHelper.observeLocation(
            activity,
            LocationUpdateHandler(activity),
            HomeTextActionHandler(activity)
        )
    }
}
