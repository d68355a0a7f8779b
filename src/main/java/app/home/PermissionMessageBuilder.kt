/*
 * Builds a permission rationale: a fixed title plus content chosen by which PermissionGroups the
 * requested permissions belong to.
 */
package app.home

import app.permission.PermissionExtInfo
import app.permission.PermissionGroups
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeActivity

class PermissionMessageBuilder(private val activity: HomeActivity) : Function1<List<String>, PermissionExtInfo> {
    override fun invoke(permissions: List<String>): PermissionExtInfo {
        val str_gallery = activity.getString(R.string.mzsyxj_app_a_n)
        val bugTitle = activity.getString(R.string.mzsyxj_app_s_p_t)
        // A group counts as requested when any one of its permissions is in the list, so a single
        // storage permission selects the storage text.
        val hasStorage = PermissionGroups.storage.any { permissions.contains(it) }
        val hasLocation = PermissionGroups.location.any { permissions.contains(it) }

        // Both groups together take precedence; with neither, the content is empty but the title
        // is still set.
        val content = when {
            hasStorage && hasLocation -> activity.getString(
                R.string.rationale_title_storage_location,
                str_gallery
            )
            hasStorage -> activity.getString(R.string.rationale_title_storage, str_gallery)
            hasLocation -> activity.getString(R.string.rationale_title_location, str_gallery)
            else -> ""
        }
        return PermissionExtInfo(bugTitle, content)
    }
}
