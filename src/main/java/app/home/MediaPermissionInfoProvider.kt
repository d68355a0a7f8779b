/*
 * Builds a PermissionExtInfo for album access from a fixed title string and the album description
 * formatted with the app name string; the permission list argument is never read.
 */
package app.home

import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeActivity
import app.permission.PermissionExtInfo

internal class MediaPermissionInfoProvider(private val activity: HomeActivity) : (List<String>) -> PermissionExtInfo {

    override operator fun invoke(permissions: List<String>): PermissionExtInfo {
        val title = activity.getString(R.string.mzsyxj_app_w_p_t)
        val subtitle = activity.getString(R.string.open_permission_album_desc, activity.getString(R.string.mzsyxj_app_a_n))
        return PermissionExtInfo(title = title, message = subtitle)
    }
}
