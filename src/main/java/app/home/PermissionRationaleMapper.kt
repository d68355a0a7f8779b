/*
 * Builds the title and message for a permission-rationale dialog from the requested permission
 * names. The message depends on whether any of them belong to the camera group, the media group,
 * or both.
 */
package app.home

import app.permission.PermissionExtInfo
import app.permission.PermissionGroups
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeActivity

class PermissionRationaleMapper(private val activity: HomeActivity) : (List<String>) -> PermissionExtInfo {
    override operator fun invoke(permissions: List<String>): PermissionExtInfo {
        val appName = activity.getString(R.string.mzsyxj_app_a_n)
        val dialogTitle = activity.getString(R.string.mzsyxj_app_t_p_t)

        val needCamera = permissions.any { it in PermissionGroups.cameraPermissions }
        val needStorage = permissions.any { it in PermissionGroups.mediaPermissions }

        // Order matters here, because a request holding both a camera and a media permission must
        // reach the combined branch first. A list matching neither group gets an empty message.
        val explanation = when {
            needCamera && needStorage -> activity.getString(R.string.permission_message_all, appName)
            needCamera -> activity.getString(R.string.permission_message_camera_media, appName)
            needStorage -> activity.getString(R.string.permission_message_storage, appName)
            else -> ""
        }

        return PermissionExtInfo(
            title = dialogTitle,
            message = explanation
        )
    }
}
