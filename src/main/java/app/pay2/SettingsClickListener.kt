/*
 * Routes clicks from the member info, about, home and take-photo option screens and two pay
 * dialogs by kind. Owner is typed as KeyEvent.Callback and cast to the type each branch needs.
 */
package app.pay2

import android.view.KeyEvent
import android.view.View
import app.dialog.ActivityDialog
import com.common.pay.ui.PayVipUserInfoActivity
import com.product.base.ui.WebViewActivity
import com.quarolia.truetimecamera.AboutActivity
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.home.ui.TakePhotoOptionView
import com.tools.pay.ConfirmDialog
import com.tools.pay.ui.VipAccountDialog

/**
 * Unlike the other listeners, owner comes first and kind second in the constructor.
 */
class SettingsClickListener(val owner: KeyEvent.Callback, val kind: Int) :
    View.OnClickListener {

    private companion object {

        //会员信息页面-关闭页面
        const val PAY_USER_INFO_ACTIVITY_BACK_HOME = 0

        /**
         * 关于页面-第三方 SDK 信息
         */
        const val SETTINGS_ACCOUNT_RECEIVABLES = 1

        /**
         * 首页-展示活动弹窗
         */
        const val ACTIVITY_DIALOG_BACK_HOME = 2

        /**
         * take photo option->switch camera
         */
        const val TAKE_PHOTO_OPTION_CAMERA_SWITCH = 3

        /**
         * 确认弹窗：按钮点击
         */
        const val CONFIRM_DIALOG_CLOSE_BUTTON = 4
    }

    override fun onClick(clickView: View) {
        // Any kind above 4 is handled as a VipAccountDialog button. Both dialog branches pass the
        // dialog itself and the clicked view to a static onViewClicked.
        when (kind) {
            PAY_USER_INFO_ACTIVITY_BACK_HOME -> (owner as PayVipUserInfoActivity).finish()
            SETTINGS_ACCOUNT_RECEIVABLES -> {
                val it = owner as AboutActivity
                // Opens the third-party SDK information page in a web view, with its title taken
                // from a string resource.
                WebViewActivity.WebViewLauncher.start(
                    it,
                    R.string.string_settings_third_party_title,
                    "https://static.company.example/camera/third_party_information.html"
                )
            }
            ACTIVITY_DIALOG_BACK_HOME -> {
                val activity = owner as HomeActivity
                // A new ActivityDialog is created and shown on each click.
                val activityDialog = ActivityDialog(activity)
                activityDialog.show()
            }
            TAKE_PHOTO_OPTION_CAMERA_SWITCH -> {
                val it = owner as TakePhotoOptionView
                // Does nothing when no option listener is set.
                it.optionListener?.switchCamera()
            }
            CONFIRM_DIALOG_CLOSE_BUTTON -> ConfirmDialog.onViewClicked(owner as ConfirmDialog, clickView)
            // 账户信息弹窗按钮点击
            else -> VipAccountDialog.onViewClicked(owner as VipAccountDialog, clickView)
        }
    }

}
