/*
 * Builds the PermissionExtInfo shown as the location permission rationale from string resources;
 * the permission list passed in is not read.
 */
package app.home

import app.permission.PermissionExtInfo
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeActivity

class LocationRationaleBuilder(private val activity: HomeActivity) : Function1<List<String>, PermissionExtInfo> {
    override fun invoke(permissions: List<String>): PermissionExtInfo {
        val permissionName = activity.getString(R.string.mzsyxj_app_l_p_t)
        // The second resource is the format argument of the location rationale text.
        val rationaleContent = activity.getString(
            R.string.rationale_content_location,
            activity.getString(R.string.mzsyxj_app_a_n)
        )
        return PermissionExtInfo(permissionName, rationaleContent)
    }
}
