package common

import android.view.View
import com.quarolia.truetimecamera.picker.MediaPickerActivity

/** Gallery access granted: the permission hint goes and the images load. */
class PermissionResultHandler(private val activity: MediaPickerActivity) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.permissionGroup.visibility = View.GONE
        activity.viewModel.loadMedia(activity)
        activity.dialog.show()
    }
}
