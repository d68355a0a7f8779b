/*
 * Applies a Tencent location fix to the watermark. It writes the fix into the watermark suit view,
 * which returns the formatted place text, and when an editor exists it pushes that text and the
 * formatted coordinates into it.
 */
package app.home

import com.tencent.map.geolocation.TencentLocation
import com.quarolia.truetimecamera.home.HomeActivity
import app.location.CoordinateFormatter
import app.watermark.PropertyType

internal class LocationUpdateHandler(private val activity: HomeActivity) : (TencentLocation?) -> Unit {

    override fun invoke(location: TencentLocation?) {
        val host = activity
        val locationPhoto = host.settings.getLocalLocation()
        // Runs only for a non-null fix, and only when there is no editor or no stored location;
        // with both present, the stored location is kept and nothing changes.
        if (location != null && (host.watermarkEditor == null || locationPhoto == null)) {
            val formattedLocation = host.binding.watermarkSuit.updateLocation(location)
            // When no location is stored, both updates pass true as the last argument.
            // Otherwise they pass null.
            val addLocation = locationPhoto == null
            val coordinates = Pair(location.latitude, location.longitude)
            host.watermarkEditor?.updateItem(PropertyType.Location, formattedLocation, if (addLocation) true else null)
            host.watermarkEditor?.updateItem(
                PropertyType.Coordinate,
                CoordinateFormatter.format(host, coordinates.first, coordinates.second),
                if (addLocation) true else null
            )
        }
    }
}
