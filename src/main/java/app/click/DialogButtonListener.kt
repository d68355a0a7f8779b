/*
 * Dispatches clicks for several dialogs and pages. Kind picks the branch, and owner is cast to the
 * type that branch expects, so each listener must be built with a matching pair. SubscribeDialog
 * uses kind 0 for its cancel button, which only dismisses the dialog.
 */
package app.click

import android.view.View
import app.permission.PermissionGroups
import app.permission.PermissionRequest
import app.report.ReportManager
import com.media.picker.ui.MediaPickerActivity
import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.watermark.LoadLocationAction
import com.quarolia.truetimecamera.watermark.SubtitleMapper
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity
import com.tools.pay.BankBindDialog

/**
 * @Description 弹窗与页面按钮的点击处理
 */
class DialogButtonListener(val kind: Int, val owner: Any) :
    View.OnClickListener {

    private companion object {

        /**
         * 订阅弹窗-关闭弹窗
         */
        const val SUBSCRIBE_DIALOG_CLOSE = 0

        /**
         * 媒体选择页-关闭页面
         */
        const val IMAGE_PICKER_ACTIVITY_SKIP = 1

        /**
         * 首页-筛选面板展示时，底部空白区域可点击区域
         */
        const val HOME_ACTIVITY_FILTERS = 2

        /**
         * 保存页面，分享功能
         */
        const val WATERMARK_SAVE_ACTIVITY_SHARE_BUTTON = 3
    }

    override fun onClick(clickView: View) {
        // Any kind above 3 is handled as the close button of BankBindDialog, and the clicked view
        // is passed on to onCloseClicked. A wrong owner type throws ClassCastException.
        when (kind) {
            SUBSCRIBE_DIALOG_CLOSE -> (owner as SubscribeDialog).dismiss()
            IMAGE_PICKER_ACTIVITY_SKIP -> (owner as MediaPickerActivity).finish()
            HOME_ACTIVITY_FILTERS -> owner.let {
                it as HomeActivity
                if (it.filterPanelShown) it.onBackPressed()
            }
            WATERMARK_SAVE_ACTIVITY_SHARE_BUTTON -> {
                owner.let {
                    it as WatermarkSaveActivity
                    // The share flow first logs the click event, then asks for the required
                    // permissions with LoadLocationAction and SubtitleMapper. The save button uses
                    // ReloadAction and TitleMapper instead.
                    ReportManager.reportWithParam(2, "click", "btn", "ck_share_on_save")
                    PermissionGroups.request(
                        it,
                        PermissionRequest(PermissionGroups.requiredPermissions, LoadLocationAction(it)),
                        SubtitleMapper(it),
                    )
                }
            }
            else -> {
                (owner as BankBindDialog).onCloseClicked(clickView)
            }
        }
    }

}
