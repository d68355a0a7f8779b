/*
 * Routes a click to one of six screen actions, picked by the integer type passed at construction,
 * and casts the target to the class that type expects. The actions are: dismiss the bind dialog,
 * count taps on the about screen to offer the test VIP toggle, toggle the camera torch, save an
 * image behind a storage permission request, open the message center, and open team settings. The
 * handler keeps no state of its own. Tap counts and torch state live on the target's own fields.
 */
package app.subscribe.ui

import app.inject.enableTestVipCoroutine
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.common.pay.push.MessageListActivity
import com.quarolia.truetimecamera.AboutActivity
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.image.ImageDisplayActivity
import com.quarolia.truetimecamera.team.TeamSetting
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import kotlinx.coroutines.launch
import app.ui3.ConfirmDialog
import app.permission.PermissionGroups
import app.permission.PermissionRequest
import app.settings.SettingFragment
import app.inject.ClearTestVipHandler
import app.report.ReportManager
import app.pay.subscribe.SubscribePricing

/**
 * Shared click listener.
 * type 0 = BindAccountDialog cancel, 1 = AboutActivity repeated taps, 2 = HomeActivity torch,
 * 3 = ImageDisplayActivity save, 4 = SettingFragment message center, any other = MyTeamActivity team settings
 */
class ActionClickHandler(private val target: View.OnCreateContextMenuListener, private val type: Int) : View.OnClickListener {
    /**
     * The cast in each branch throws ClassCastException if the type and target do not match.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (target as BindAccountDialog).dismiss()
            }

            1 -> {
                val activity = target as AboutActivity
                // The pre-increment counts this tap first, so the check passes on the sixth tap
                // (counter 5 becomes 6, which is greater than 5). The counter then resets, so each
                // further six taps trigger it again.
                if (++activity.counter > 5) {
                    activity.counter = 0
                    if (!SubscribePricing.isVip()) {
                        // lifecycleScope ties the coroutine to the activity, so it is cancelled if
                        // the activity is destroyed.
                        activity.lifecycleScope.launch { activity.enableTestVipCoroutine() }
                    } else {
                        // For a current VIP, a confirm dialog is shown instead, and
                        // ClearTestVipHandler runs only when the user confirms.
                        val vipDialog = ConfirmDialog(activity)
                        vipDialog.apply {
                            setCanceledOnTouchOutside(false)
                            binding.message.text = activity.getString(R.string.app_str_clear_vip)
                            setCancelText(R.string.string_cancel)
                            setConfirmText(R.string.string_comfirm)
                            confirmListener = ClearTestVipHandler(activity)
                            show()
                        }
                    }
                }
            }

            2 -> {
                val activity = target as HomeActivity
                val controller = activity.cameraXController
                val onTorchChanged = activity::updateFlashIcon
                // A camera that is not yet bound gives null here, which counts the same as having
                // no flash unit.
                if (controller.camera?.cameraInfo?.hasFlashUnit() == true) {
                    controller.camera?.cameraControl?.let { cameraControl ->
                        controller.torchEnabled = !controller.torchEnabled
                        cameraControl.enableTorch(controller.torchEnabled)
                        onTorchChanged.invoke(controller.torchEnabled, true)
                    }
                } else {
                    // Without a flash unit the state is forced off and the icon gets (false,
                    // false), whatever it showed before.
                    controller.torchEnabled = false
                    onTorchChanged.invoke(false, false)
                }
            }

            3 -> {
                val activity = target as ImageDisplayActivity
                // The click is reported before permissions are asked, so a tap is logged even when
                // the user denies storage access.
                ReportManager.reportWithParam(2, "click", "btn", "ck_save_on_image_display")
                PermissionGroups.request(
                    activity,
                    PermissionRequest(
                        PermissionGroups.storagePermissions,
                        ImageDisplayActivity.SaveImageAction(activity)
                    ),
                    activity.StoragePermissionInfo(),
                    false
                )
            }

            4 -> {
                val fragment = target as SettingFragment
                // A fragment that is not attached has a null context, so nothing happens and no
                // event is sent.
                fragment.context?.let {
                    // If payCallback is null the event is skipped, but the message list still
                    // opens.
                    SubscribePricing.payCallback?.invoke(
                        "click_noti_center_entrance",
                        mapOf("noti_center_entrance_click" to "noti_center_entrance_click"),
                        0
                    )
                    val intent = Intent(it, MessageListActivity::class.java)
                    // FLAG_ACTIVITY_NEW_TASK allows the start even when the context is not an
                    // activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    it.startActivity(intent)
                }
            }

            else -> {
                // Every type other than 0 to 4 lands here, so an unexpected type expects a
                // MyTeamActivity target.
                val context = target as MyTeamActivity
                context.startActivity(Intent(context, TeamSetting::class.java))
            }
        }
    }
}
