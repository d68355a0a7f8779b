package watermarksave

import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity

/**
 * No location fix on the save page: the watermark shows the stored location instead.
 */
class LocationFallbackCallback(private val activity: WatermarkSaveActivity) : (String) -> Unit {
    override fun invoke(error: String) {
        activity.loadLocationInfo()
    }
}
