/*
 * Maps any permission list to one fixed title and settings message. The argument is ignored. The
 * message comes from a format resource referenced by raw id, filled with another app string.
 */
package com.quarolia.truetimecamera.watermark

import com.quarolia.truetimecamera.R
import app.permission.PermissionExtInfo

class TitleMapper(private val activity: WatermarkSaveActivity) : Function1<List<*>, PermissionExtInfo> {
    override fun invoke(permissions: List<*>): PermissionExtInfo {
        val permissionTitle = activity.getString(R.string.mzsyxj_app_w_p_t)
        val permissionSettingsMsg = activity.getString(
            2132017652,
            activity.getString(R.string.mzsyxj_app_a_n)
        )
        return PermissionExtInfo(permissionTitle, permissionSettingsMsg)
    }
}
