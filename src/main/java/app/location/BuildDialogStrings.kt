/*
 * Builds the permission dialog texts for the location list screen as a title and a rationale that
 * is formatted with a third string, ignoring the list it receives.
 */
package app.location

import app.permission.PermissionExtInfo
import com.quarolia.truetimecamera.location.LocationListActivity

class BuildDialogStrings(
  private val activity: LocationListActivity
) : (List<*>) -> PermissionExtInfo {
  override fun invoke(it: List<*>): PermissionExtInfo {
    // raw string resource ids of the dialog texts
    val titleUi = activity.getString(2132017537)
    val rationaleUi = activity.getString(2132017536, activity.getString(2132017446))
    return PermissionExtInfo(titleUi, rationaleUi)

  }
}
