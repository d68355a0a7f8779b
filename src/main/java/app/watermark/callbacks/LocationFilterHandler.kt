/*
 * Works as a callback for edited watermark items. It turns the whole item list and the current
 * value of the shared count reference into watermark info, then applies that info to the
 * activity's watermark view.
 */
package app.watermark.callbacks

import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity
import app.watermark.edit.EditItem
import app.watermark.edit.EditItemMapper
import kotlin.jvm.internal.Ref
import app.watermark.PropertyType

/**
 * 位置更新回调 - 过滤位置项并应用到水印
 */
class LocationFilterHandler(
    private val countRef: Ref.IntRef,
    private val activity: WatermarkSaveActivity
) : (List<EditItem>) -> Unit {
    
    override fun invoke(items: List<EditItem>) {
        val filtered = items.filter { it.type == PropertyType.Location }
        
        if (filtered.isNotEmpty()) {
            filtered[0].isShow
        }
        
        // The full list is used here, not the location-only subset. countRef is read when the
        // callback runs, so a count changed after construction is picked up.
        val wm = EditItemMapper.fromEditItems(countRef.element, items)
        activity.binding.watermark.applyWatermarkInfo(wm)
    }
}
