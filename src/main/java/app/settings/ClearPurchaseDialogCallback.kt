/*
 * Dialog callback that launches a coroutine on the activity's lifecycleScope and returns false at
 * once, before any work finishes. The coroutine shows the fragment's shared loading dialog, runs
 * UploadFlagTask on the IO dispatcher, then shows a toast for the result. On success it clears
 * PaySdk data, refreshes pay state and the user, and closes the confirm dialog. The loading dialog
 * is dismissed on both paths.
 */
package app.settings

import android.app.Dialog
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.pay.dialog.LoadingDialog
import app.support.UploadFlagTask
import app.ui3.ConfirmDialog
import com.tools.pay.PaySdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ClearPurchaseDialogCallback - 清除购买的对话框回调
 *
 * @param activity FragmentActivity 用于获取 lifecycleScope
 * @param fragment SettingFragment 当前 Fragment 引用
 * @param dialog ConfirmDialog 确认对话框引用
 */
class ClearPurchaseDialogCallback(
    private val activity: FragmentActivity,
    private val fragment: SettingFragment,
    private val dialog: ConfirmDialog
) : Function1<Dialog, Boolean> {

    /**
     * 调用清除购买流程
     *
     * @param it Dialog 被触发的对话框本身
     * @return Boolean 始终返回 false
     */
    override fun invoke(it: Dialog): Boolean {
        activity.lifecycleScope.launch {
            // 显示加载对话框
            if (fragment.loadingDialog == null) {
                // The loading dialog is created once and kept on the fragment; with no attached
                // activity none is made, and the safe calls skip show and dismiss.
                val act = fragment.activity
                if (act != null) {
                    fragment.loadingDialog = LoadingDialog(act)
                }
            }
            fragment.loadingDialog?.show()

            // 在 IO 线程执行请求并获取结果
            val cleared: Boolean = withContext(Dispatchers.IO, UploadFlagTask(null))

            // On failure the confirm dialog stays open.
            if (!cleared) {
                Toast.makeText(
                    activity,
                    2132017303,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // 清除本地支付数据
                PaySdk.clearAll()
                Toast.makeText(
                    activity,
                    2132017304,
                    Toast.LENGTH_SHORT
                ).show()

                // A failure here is swallowed so refreshUser and dismiss still run.
                try {
                    val vm = fragment.viewModel
                    vm.collectPayState()
                } catch (e: Throwable) {
                    // 失败时忽略
                }

                fragment.refreshUser()
                dialog.dismiss()
            }
            fragment.loadingDialog?.dismiss()
        }
        return false
    }
}
