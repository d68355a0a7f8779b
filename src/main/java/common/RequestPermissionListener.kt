/*
 * Starts the gallery permission request for the picker, either from a click on any view this
 * listener is set on or by calling request directly. Both paths build the same PermissionRequest,
 * and a grant goes to PermissionResultHandler.
 */
package common

import android.view.View
import app.permission.PermissionExtInfo
import app.permission.PermissionGroups
import app.permission.PermissionRequest
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.picker.MediaPickerActivity

/** The permission hint's button asks for gallery access again. */
class RequestPermissionListener(
    private val activity: MediaPickerActivity,
    private val permissions: List<String>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        request(activity, permissions)
    }

    companion object {
        /** Asks for the permissions; granted, the images load (PermissionResultHandler). */
        fun request(activity: MediaPickerActivity, permissions: List<String>) {
            // The explanation lambda reads the hint's current text when PermissionGroups invokes
            // it, not when request is called.
            PermissionGroups.request(
                activity,
                PermissionRequest(permissions, PermissionResultHandler(activity)),
                { PermissionExtInfo(activity.getString(R.string.permission_title), activity.viewBinding.permissionText.text.toString()) },
                false
            )
        }
    }
}
