package app.watermark.callbacks

import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity
import kotlin.jvm.internal.Ref
import app.watermark.WatermarkInfo

/**
 * 根据回调结果刷新水印套装视图
 */
class SuitRefreshCallback(
    private val activity: WatermarkSaveActivity,
    private val itemRef: Ref.ObjectRef<WatermarkInfo>
) : (Boolean) -> Unit {
    
    /**
     * editPanel is cleared before refreshing. Both branches need itemRef.element set, or the !!
     * throws.
     */
    override fun invoke(backAction: Boolean) {
        activity.editDialog = null
        val wm = activity.binding.watermark
        
        // A back action only refreshes the location. Otherwise the whole watermark info is
        // reapplied.
        if (!backAction) {
            wm.updateWatermarkInfo(itemRef.element!!)
        } else {
            wm.notifyLocationChange(itemRef.element!!)
        }
        
        // Runs after either branch so the area size follows the latest content; the watermark can
        // be dragged again.
        wm.applyAreaSize()
        activity.binding.watermark.foregroundLayout.setOnTouchHandleEnable(true)
    }
}
