package app.home

import app.report.ReportManager
import app.watermark.WatermarkInfo
import com.quarolia.truetimecamera.home.HomeActivity
import kotlin.jvm.internal.Ref

/**
 * Called when the user finishes editing the watermark.
 * Resets the editor reference and updates the watermark suit UI.
 */
class WatermarkSaveCallback(
    private val activity: HomeActivity,
    private val watermarkRef: Ref.ObjectRef<WatermarkInfo?>
) : Function1<Boolean, Unit> {

    override fun invoke(saved: Boolean) {
        // Clear the editor reference after edit completion
        activity.watermarkEditor = null

        if (!saved) {
            // Both branches need watermarkRef.element to be non-null; the !! throws otherwise.
            activity.binding.watermarkSuit.updateWatermarkInfo(watermarkRef.element!!)
        } else {
            // Report the save click, then apply the edited watermark
            ReportManager.reportWithParam(2, "click", "btn", "ck_watermark_edit_save")
            activity.binding.watermarkSuit.notifyLocationChange(watermarkRef.element!!)
        }

        // Re‑apply layout and let the watermark be dragged again
        activity.binding.watermarkSuit.applyAreaSize()
        activity.binding.watermarkSuit.foregroundLayout.setOnTouchHandleEnable(true)
    }
}
