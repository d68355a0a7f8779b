/*
 * Handles the click of a single button by switching on kind and casting owner to the screen or
 * dialog that kind belongs to, then acting on it. The caller must pair kind with a matching owner
 * when it builds the listener. SubscribeDialog does this for its confirm button with kind 0.
 */
package app.click

import android.content.Intent
import android.view.View
import app.permission.PermissionGroups
import app.permission.PermissionRequest
import app.report.ReportManager
import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.team.invite.InviteActivity
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import com.quarolia.truetimecamera.watermark.ReloadAction
import com.quarolia.truetimecamera.watermark.TitleMapper
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity

/**
 * @Description 单个按钮执行指定动作
 */
class ActionClickListener(val kind: Int, val owner: Any) :
    View.OnClickListener {

    private companion object {

        /**
         * 订阅弹窗-确认按钮
         */
        const val SUBSCRIBE_DIALOG_CONFIRM_BUTTON = 0

        /**
         * 首页-筛选面板展示时，底部空白区域可点击区域
         */
        const val HOME_ACTIVITY_FILTERS = 1

        /**
         * 我的团队页面-进入邀请页
         */
        const val SHARE_DIALOG_BUTTON = 2
    }

    override fun onClick(clickView: View) {
        // A kind outside 0 to 2 falls into the else branch and is handled as the save button, so
        // owner must then be a WatermarkSaveActivity. Any mismatch between kind and owner type
        // throws ClassCastException on click.
        when (kind) {
            SUBSCRIBE_DIALOG_CONFIRM_BUTTON -> owner.let {
                it as SubscribeDialog
                // The confirm callback runs before the dialog is dismissed. With no callback set,
                // the click only dismisses.
                it.onConfirm?.invoke()
                it.dismiss()
            }
            HOME_ACTIVITY_FILTERS -> owner.let {
                it as HomeActivity
                if (it.filterPanelShown) it.onBackPressed()
            }
            SHARE_DIALOG_BUTTON -> {
                owner.let {
                    it as MyTeamActivity
                    it.startActivity(Intent(it, InviteActivity::class.java))
                }
            }
            // 保存页面，保存到本地
            else -> {

                owner.let {
                    it as WatermarkSaveActivity
                    ReportManager.reportWithParam(2, "click", "btn", "ck_save_on_save")
                    PermissionGroups.request(
                        it,
                        PermissionRequest(PermissionGroups.requiredPermissions, ReloadAction(it)),
                        TitleMapper(it),
                    )
                }
            }
        }
    }

}
