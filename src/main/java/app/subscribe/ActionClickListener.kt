/*
 * Routes one click to one of five actions chosen by kind, casting target to the type that action
 * needs. Kind 0 toggles the login agreement view, 1 confirms the auto-renewal success dialog, 2
 * hides a search view, 3 finishes picking in the media picker, and any other value steps the home
 * camera's zoom. A target of the wrong type for its kind throws ClassCastException when clicked.
 */
package app.subscribe

import android.view.View
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.dialog.AutoRenewalVipBuySuccessDialog
import com.google.android.material.search.SearchView
import com.media.picker.ui.MediaPickerActivity
import com.quarolia.truetimecamera.home.HomeActivity
import app.report.ReportManager

class ActionClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as ALiLoginActivity
                // Each tap flips the selected state, so repeated taps alternate it.
                activity.binding.agreementView.isSelected = !activity.binding.agreementView.isSelected
            }
            1 -> AutoRenewalVipBuySuccessDialog.onConfirmClick(target as AutoRenewalVipBuySuccessDialog, v)
            2 -> (target as SearchView).hide()
            // If the picker has no image fragment yet, the click does nothing.
            3 -> (target as MediaPickerActivity).imageMediaFragment?.finishPicking()
            else -> {
                val activity = target as HomeActivity
                ReportManager.reportWithParam(2, "click", "btn", "ck_zoom")
                val controller = activity.cameraXController
                // The home shows no zoom level, so nothing listens to the change.
                val callback: ((Float) -> Unit)? = null
                // From 1.5 the sum is 2.0 and is kept, since only values above 2.0 wrap; from 2.0
                // the sum 2.5 goes back to 1.0.
                val zoom = controller.zoomRatio + 0.5f
                // Steps the zoom by 0.5 and wraps back to 1x beyond 2x
                controller.setZoom(if (zoom > 2.0f) 1.0f else zoom, callback)
            }
        }
    }
}
