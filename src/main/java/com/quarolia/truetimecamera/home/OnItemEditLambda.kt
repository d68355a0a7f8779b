/*
 * Handles a request to edit one watermark property and chooses a path by PropertyType. For a
 * Location property, it reports a click, then either opens LocationListActivity through the
 * activity's watermarkLauncher when location permissions are granted, or requests them with a
 * starter, a refresh action and a rationale. For a BrandImage property, it calls pickImages when
 * media permissions are granted and otherwise requests them. Every other property opens
 * TextEditActivity through settingsLauncher. That screen gets the property's watermark text as its
 * title and the current text as its value.
 */
package com.quarolia.truetimecamera.home

import app.home.HomeRefreshAction
import app.home.LocationRationaleBuilder
import app.home.LocationStarter
import app.home.MediaPermissionInfoProvider
import app.home.RefreshAction
import android.content.Intent
import com.quarolia.truetimecamera.location.LocationListActivity
import app.permission.PermissionGroups
import app.permission.PermissionRequest
import app.report.ReportManager
import app.watermark.PropertyType

class OnItemEditLambda(
    private val activity: HomeActivity
) : (PropertyType, String, Boolean) -> Unit {
    override fun invoke(type: PropertyType, text: String, boolean: Boolean) {
        if (type == PropertyType.Location) {
            ReportManager.reportWithParam(
                2,
                "click",
                "btn",
                "ck_location_edit"
            )
            val permissionGroup = PermissionGroups.locationPermissions
            // When permissions are already granted, the list screen opens directly; otherwise,
            // LocationStarter is handed to the permission request as its follow-up.
            if (PermissionGroups.isGranted(activity, permissionGroup)) {
                activity.watermarkLauncher.launch(
                    Intent(
                        activity,
                        LocationListActivity::class.java
                    )
                )
            } else {
                PermissionGroups.request(
                    activity,
                    PermissionRequest(
                        permissionGroup,
                        LocationStarter(activity),
                        RefreshAction(activity)
                    ),
                    LocationRationaleBuilder(activity)
                )
            }
        } else if (type == PropertyType.BrandImage) {
            val permissionGroup = PermissionGroups.mediaPermissions
            if (PermissionGroups.isGranted(activity, permissionGroup)) {
                activity.pickImages()
            } else {
                PermissionGroups.request(
                    activity,
                    PermissionRequest(permissionGroup, HomeRefreshAction(activity)),
                    MediaPermissionInfoProvider(activity)
                )
            }
        } else {
            // Used as the title of the edit screen, while text becomes its value.
            val name = activity.binding.watermarkSuit.getWatermarkText(type)
            if (type == PropertyType.Remark) {
                ReportManager.reportWithParam(
                    2,
                    "click",
                    "btn",
                    "ck_remark_edit"
                )
            }
            // The type travels as its ordinal, so whoever reads the result must map the int back
            // by PropertyType's order; reordering the enum entries changes which property an edit
            // applies to.
            TextEditActivity.TextEditLauncher.start(
                activity,
                type.ordinal,
                name,
                text,
                boolean,
                activity.settingsLauncher
            )
        }
    }
}
