/*
 * Dispatches clicks for the subscription, guide, home, image display and team pages by kind,
 * casting target to the type each branch expects. Most branches log a click event before acting.
 * The camera switch flips the lens, rebinds the camera and then refreshes the flash icon through
 * HomeActivity.updateFlashIcon.
 */
package app.pay2

import android.content.Intent
import android.view.View
import androidx.camera.core.CameraSelector
import app.crash.ErrorReporter
import app.pay.subscribe.SubscribePricing
import app.permission.PermissionGroups
import app.permission.PermissionRequest
import app.report.ReportManager
import com.common.pay.ui.SubMultiProductsFragment
import com.quarolia.truetimecamera.GuideActivity
import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.image.ImageDisplayActivity
import com.quarolia.truetimecamera.team.invite.InviteActivity
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity

class MainClickListener(val kind: Int, val target: Any) : View.OnClickListener {

    private companion object {

        /**
         * 多商品订阅页-切换协议勾选状态
         */
        const val SUBSCRIBE_MULTI_PRODUCT_AGREEMENT_AGREE = 0

        /**
         * 引导页-立即体验
         */
        const val GUIDE_ACTIVITY_FINISH = 1

        /**
         * 首页-切换相机
         */
        const val HOME_ACTIVITY_SWITCH_CAMERA = 2

        /**
         * 图片展示页，点击“分享”
         */
        const val IMAGE_DISPLAY_ACTIVITY_SHARE = 3

        /**
         * 我的团队页面-进入邀请页
         */
        const val INVITE_DIALOG_INVITE_BUTTON = 4
    }

    override fun onClick(clickView: View) {
        // Any kind above 4 falls to the else branch and closes the WatermarkSaveActivity passed as
        // target. A target of the wrong type throws ClassCastException.
        when (kind) {
            SUBSCRIBE_MULTI_PRODUCT_AGREEMENT_AGREE -> {
                val it = target as SubMultiProductsFragment
                // Flips the agreement check box. If the binding or the box is null, the value
                // stays false and the write is skipped, so nothing changes.
                var agree = false
                val agreeCheckBox = it.viewBinding?.agreeCheckBox
                if (agreeCheckBox != null) agree = agreeCheckBox.isChecked
                it.viewBinding?.agreeCheckBox?.isChecked = !agree
            }
            GUIDE_ACTIVITY_FINISH -> target.let {
                it as GuideActivity
                ReportManager.reportWithParam(2, "click", "btn", "ck_now_experience")
                // Opens Home, then hands the guide activity to the VIP check tagged guide with no
                // extra data, and closes the guide page last.
                it.startActivity(Intent(it, HomeActivity::class.java))
                SubscribePricing.checkVipOrOpen(it, "guide", null)
                it.finish()
            }
            HOME_ACTIVITY_SWITCH_CAMERA -> {
                target.let {
                    it as HomeActivity
                    ReportManager.reportWithParam(2, "click", "btn", "ck_switch_camera")
                    val controller = it.cameraXController
                    val callback = it::updateFlashIcon
                    // 切换中时忽略重复点击
                    if (!controller.callbackPending) {
                        try {
                            // Set before rebinding, so a click that arrives while the switch is
                            // still pending is ignored by the check above.
                            controller.callbackPending = true
                            // In CameraX, 1 is the back lens and 0 the front. 1 becomes 0, and 0
                            // or any other value becomes 1.
                            controller.lensFacing = if (controller.lensFacing == 1) 0 else 1
                            controller.cameraSelector = CameraSelector.Builder()
                                .requireLensFacing(controller.lensFacing)
                                .build()
                            controller.bindCamera()
                            // Torch state and flash presence are read after bindCamera, so the
                            // icon reflects the newly bound lens. A null camera counts as having
                            // no flash unit.
                            val flashEnabled = controller.torchEnabled
                            val hasFlashUnit = controller.camera?.cameraInfo?.hasFlashUnit() == true
                            callback.invoke(flashEnabled, hasFlashUnit)
                        } catch (e: Exception) {
                            // Any exception during the switch is reported as a new
                            // RuntimeException with a fixed message, and the click ends without
                            // rethrowing it.
                            ErrorReporter.report(RuntimeException("switchCamera exception"))
                        }
                    }
                }
            }
            IMAGE_DISPLAY_ACTIVITY_SHARE -> target.let {
                it as ImageDisplayActivity
                ReportManager.reportWithParam(2, "click", "btn", "ck_share_on_image_display")
                PermissionGroups.request(
                    it,
                    PermissionRequest(PermissionGroups.requiredPermissions, ImageDisplayActivity.ShareImageAction(it)),
                    it.AlbumPermissionInfo()
                )
            }
            INVITE_DIALOG_INVITE_BUTTON -> target.let {
                it as MyTeamActivity
                it.startActivity(Intent(it, InviteActivity::class.java))
            }
            // 保存页面，关闭页面
            else -> (target as WatermarkSaveActivity).finish()
        }
    }

}
