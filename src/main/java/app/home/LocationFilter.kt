package app.home

import app.watermark.PropertyType
import app.watermark.edit.EditItem
import app.watermark.edit.EditItemMapper
import com.quarolia.truetimecamera.home.HomeActivity
import kotlin.jvm.internal.Ref

/**
 * Filters edit items to find the location property.
 * If found, updates the activity's ready state.
 * Maps the items to a WatermarkInfo and applies it to the watermark suit.
 */
class LocationFilter(private val countRef: Ref.IntRef,
                     private val activity: HomeActivity) : Function1<List<EditItem>, Unit> {
    override fun invoke(items: List<EditItem>) {
        val locationItems = items.filter { it.type == PropertyType.Location }
        val isLocationReady = locationItems.isNotEmpty()

        if (isLocationReady) {
            // Only the first Location item's show flag counts; with none, isReady keeps its
            // previous value.
            activity.isReady = locationItems[0].isShow
        }

        // All items are mapped, not just location ones, whether or not a location item was found.
        val info = EditItemMapper.fromEditItems(countRef.element, items)
        activity.binding.watermarkSuit.applyWatermarkInfo(info)
    }
}
