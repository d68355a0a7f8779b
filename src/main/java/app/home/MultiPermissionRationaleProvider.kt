/*
 * Builds a rationale for a batch of requested permissions. It checks which of the camera,
 * microphone and storage groups the list touches, takes the message for the most specific matching
 * combination, and pairs it with a fixed title.
 */
package app.home

import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeActivity
import app.permission.PermissionExtInfo
import app.permission.PermissionGroups

internal class MultiPermissionRationaleProvider(private val activity: HomeActivity) : (List<String>) -> PermissionExtInfo {

    override operator fun invoke(permissions: List<String>): PermissionExtInfo {
        val appName = activity.getString(R.string.mzsyxj_app_a_n)
        val title = activity.getString(R.string.mzsyxj_app_s_p_t)
        // Order matters: the three-group case comes before the pairs, and the pairs before single
        // groups, or a wider request would get a narrower message. Example: [camera, storage]
        // fails the first two branches for lack of microphone and matches the camera-storage
        // branch.
        val message = when {
            permissions.any { it in PermissionGroups.camera } && permissions.any { it in PermissionGroups.microphone } && permissions.any { it in PermissionGroups.storage } ->
                activity.getString(R.string.open_camera_audio_storage_permission_desc, appName)

            permissions.any { it in PermissionGroups.camera && permissions.any { it in PermissionGroups.microphone } } ->
                activity.getString(R.string.open_camera_audio_permission_desc, appName)

            permissions.any { it in PermissionGroups.camera && permissions.any { it in PermissionGroups.storage } } ->
                activity.getString(R.string.open_camera_storage_permission_desc, appName)

            permissions.any { it in PermissionGroups.microphone && permissions.any { it in PermissionGroups.storage } } ->
                activity.getString(R.string.open_audio_storage_permission_desc, appName)

            permissions.any { it in PermissionGroups.camera } ->
                activity.getString(R.string.open_permission_camera_desc, appName)

            permissions.any { it in PermissionGroups.microphone } ->
                activity.getString(R.string.open_permission_audio_desc, appName)

            permissions.any { it in PermissionGroups.storage } ->
                activity.getString(R.string.open_storage_permission_desc, appName)

            else -> ""
        }
        return PermissionExtInfo(title = title, message = message)
    }
}
