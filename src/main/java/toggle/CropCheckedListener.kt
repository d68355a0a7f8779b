package toggle

import android.view.View
import android.widget.CompoundButton
import com.quarolia.truetimecamera.crop.ImageCropActivity

/**
 * The crop page's "use original" box: while it is ticked the photo is passed on uncropped, so the
 * crop frame is hidden.
 */
class CropCheckedListener(private val activity: ImageCropActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.binding.cropView.overlayView.visibility = if (isChecked) View.INVISIBLE else View.VISIBLE
    }
}
