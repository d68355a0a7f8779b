/*
 * Starts location observation for the list screen, filling the list when a location arrives and
 * hiding it on error.
 */
package app.location

import com.quarolia.truetimecamera.location.LocationHelper
import com.quarolia.truetimecamera.location.LocationListActivity

class RequestLocationAction(
  private val activity: LocationListActivity
) : () -> Unit {

  override fun invoke() {
    LocationHelper.observeLocation(activity, UpdateLocationListAction(activity), HideRecyclerOnError(activity))
  }
}
