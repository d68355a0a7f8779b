/*
 * Routes a click on a watermark item by its property type. Location opens the location list,
 * asking for location permission first if it is not held. Brand image opens a one-item media
 * picker, and every other type opens the text editor. Results come back through the activity's
 * launchers, listener and edit dialog; this handler reads and updates them but does not create the
 * dialog.
 */
package app.watermark.callbacks

import android.content.Intent
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.TextEditActivity
import com.quarolia.truetimecamera.location.LocationHelper
import com.quarolia.truetimecamera.location.LocationListActivity
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity
import app.location.CoordinateFormatter
import app.permission.PermissionExtInfo
import app.permission.PermissionGroups
import app.permission.PermissionRequest
import app.picker.MediaPickerLauncher
import app.prefs.PreferenceStore
import app.report.ReportManager
import app.watermark.PropertyType

/**
 * 水印项点击处理器 - 处理各类水印项的编辑操作
 */
class OnItemClickHandler(
    private val activity: WatermarkSaveActivity
) : (PropertyType, String, Boolean) -> Unit {
    
    override fun invoke(type: PropertyType, text: String, enabled: Boolean) {
        // Remark and every other type besides Location and BrandImage fall into the text editor
        // branch.
        when (type) {
            PropertyType.Location -> handleLocationClick()
            PropertyType.BrandImage -> handleBrandImageClick()
            else -> handleTextClick(type, text, enabled)
        }
    }
    
    private fun handleLocationClick() {
        ReportManager.reportWithParam(2, "click", "btn", "ck_location_edit")
        
        val locationPerms = PermissionGroups.locationPermissions
        
        // If location permission is already held, the location list opens at once. Otherwise
        // permission is requested first; a failed fix and a denial both show the stored location
        // (loadLocationInfo).
        if (PermissionGroups.hasPermissions(activity, locationPerms)) {
            activity.locationListLauncher.launch(Intent(activity, LocationListActivity::class.java))
        } else {
            // The last lambda builds the title and description text for the permission request;
            // the R.string resources are used as they stand.
            PermissionGroups.request(
                activity,
                PermissionRequest(
                    permissions = locationPerms,
                    onGrant = {
                        LocationHelper.observeLocation(
                            lifecycleOwner = activity,
                            onLocate = { loc ->
                                val prefs = PreferenceStore.holder.getInstance(activity)?.getLocalLocation()
                                
                                if (loc != null && (activity.editDialog == null || prefs == null)) {
                                    // The fix is used only when it is non-null and either no edit
                                    // dialog is open or no local location is stored. With no
                                    // dialog open, the two updates below are skipped and only the
                                    // watermark view changes.
                                    val text = activity.binding.watermark.updateLocation(loc)
                                    // isNew is true when no local location is stored and null
                                    // otherwise, so the dialog can tell a first location from a
                                    // refresh.
                                    val isNew: Boolean? = if (prefs == null) true else null
                                    val (lat, lng) = loc.latitude to loc.longitude
                                    
                                    if (activity.editDialog != null) {
                                        activity.editDialog?.updateItem(PropertyType.Location, text, isNew)
                                    }
                                    if (activity.editDialog != null) {
                                        // The coordinate item gets the same fix, formatted from
                                        // latitude and longitude, with the same isNew flag as the
                                        // location item.
                                        val coord = CoordinateFormatter.format(activity, lat, lng)
                                        activity.editDialog?.updateItem(PropertyType.Coordinate, coord, isNew)
                                    }
                                }
                            },
                            onError = { activity.loadLocationInfo() }
                        )
                    },
                    onDeny = {
                        activity.loadLocationInfo()
                    }
                ),
                { _ ->
                    PermissionExtInfo(
                        activity.getString(R.string.mzsyxj_app_l_p_t),
                        activity.getString(R.string.location_permission_desc, activity.getString(R.string.mzsyxj_app_a_n))
                    )
                },
                false
            )
        }
    }
    
    private fun handleBrandImageClick() {
        // maxCount = 1 limits the pick to one item, and enableCamera allows taking a new photo.
        // The result is delivered to WatermarkSaveListener, not handled here.
        MediaPickerLauncher(MediaPickerLauncher.PickerOptions().apply {
            context = activity
            enableCamera = true
            maxCount = 1
            columns = 0
        }).launch(WatermarkSaveListener(activity))
        
        // The album page event is reported after launch, whether or not the user picks anything.
        ReportManager.reportWithParam(2, "show", "page", "album_page")
    }
    
    private fun handleTextClick(type: PropertyType, styleText: String, isChecked: Boolean) {
        // The watermark's current text for this type becomes the editor's title, and the style
        // text is passed as the default value.
        val editText = activity.binding.watermark.getWatermarkText(type)
        
        if (type == PropertyType.Remark) {
            ReportManager.reportWithParam(2, "click", "btn", "ck_remark_edit")
        }
        
        // The type is sent as its enum ordinal, so the receiver maps it back by position.
        // Reordering PropertyType changes which type that number means.
        TextEditActivity.TextEditLauncher.start(
            activity = activity,
            toInt = type.ordinal,
            title = editText,
            defValue = styleText,
            modified = isChecked,
            launcher = activity.textEditLauncher
        )
    }
}
