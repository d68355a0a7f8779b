/*
 * Builds the title and message shown when asking for permission to pick photos. The message has
 * the album channel name formatted into it.
 */
package app.puzzle.editor

import app.permission.PermissionExtInfo
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class ReportLabelsProvider(
    private val activity: PuzzleReportActivity,
) : Function1<List<*>, PermissionExtInfo> {
    override fun invoke(deniedPermissions: List<*>): PermissionExtInfo {
        val title = activity.getString(R.string.allow_permission)
        val message =
            activity.getString(R.string.tips_select_photo, activity.getString(R.string.channel_album))
        return PermissionExtInfo(title, message)
    }
}
