package common

import android.view.View
import com.quarolia.truetimecamera.picker.MediaPickerActivity

/** The picker's buttons; kind 0 is back, which closes the picker. */
class ActivityClickHandler(private val kind: Int, private val activity: MediaPickerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
        }
    }
}
