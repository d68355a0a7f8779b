package app.watermark.callbacks

import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity
import com.tencent.map.geolocation.TencentLocation

/**
 * A location fix on the save page: the watermark takes its place, coordinates and altitude (the
 * suit view stores the fix).
 */
class LocationResultCallback(private val activity: WatermarkSaveActivity) : (TencentLocation) -> Unit {
    override fun invoke(location: TencentLocation) {
        activity.binding.watermark.updateLocation(location)
    }
}
