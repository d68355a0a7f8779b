/*
 * Routes clicks by kind across six targets. Kinds 0 and 3 close the login or launcher activity,
 * and 1 closes the auto-renewal dialog. Kind 2 toggles the media picker's folder popup, and 4
 * requests the home screen's default permissions. Any other value reloads a photo list from its
 * first page. Each branch casts target to its own type, so a kind paired with the wrong object
 * throws when clicked.
 */
package app.subscribe

import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.dialog.AutoRenewalVipBuySuccessDialog
import com.media.picker.R
import com.media.picker.ui.MediaPickerActivity
import com.quarolia.truetimecamera.LauncherActivity
import com.quarolia.truetimecamera.home.HomeActivity
import app.home.CameraPermissionInfoProvider
import app.home.HomeOverlayShowAction
import app.permission.PermissionGroups
import app.permission.PermissionRequest
import app.photo.PhotoListFragment

class RouterClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as ALiLoginActivity).finish()
            1 -> AutoRenewalVipBuySuccessDialog.onCloseClick(target as AutoRenewalVipBuySuccessDialog, v)
            2 -> {
                val activity = target as MediaPickerActivity
                // The same click closes an open popup or opens a closed one, and the arrow
                // animation plays only on opening.
                if (activity.folderPopup.isShowing) {
                    activity.folderPopup.dismiss()
                } else {
                    activity.viewBinding.ivArrow.startAnimation(
                        AnimationUtils.loadAnimation(activity, R.anim.anim_ratete_in_180)
                    )
                    // The popup lists the fragment's folders; null when there is no fragment yet.
                    activity.folderPopup.folders = activity.imageMediaFragment?.viewModel?.folders
                    // The popup is anchored under the title bar with no offset.
                    activity.folderPopup.showAsDropDown(activity.viewBinding.titleLayout, 0, 0, Gravity.BOTTOM)
                }
            }
            3 -> (target as LauncherActivity).finish()
            4 -> {
                val activity = target as HomeActivity
                // The default permission group is requested with HomeOverlayShowAction attached to
                // the request and CameraPermissionInfoProvider as the info source.
                PermissionGroups.request(
                    activity,
                    PermissionRequest(PermissionGroups.defaultPermissions, HomeOverlayShowAction(activity)),
                    CameraPermissionInfoProvider(activity),
                    true
                )
            }
            else -> {
                val fragment = target as PhotoListFragment
                // The time is stamped and the page reset before loading, so the fragment keeps the
                // same page and time this load was given.
                fragment.lastRefreshTime = System.currentTimeMillis()
                fragment.currentPage = 1
                fragment.viewModel.loadPhotos(fragment.currentPage, fragment.lastRefreshTime)
            }
        }
    }
}
