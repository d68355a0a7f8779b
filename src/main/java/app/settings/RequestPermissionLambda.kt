/*
 * Requests notification permission and, in its callback, starts two independent coroutines in the
 * fragment's lifecycleScope: one queries the user and then runs report, the other refreshes the
 * user.
 */
package app.settings

import androidx.lifecycle.lifecycleScope
import app.permission.PermissionGroups
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch
import pay.ui.BindLoginSuccessDialog

/**
 * [RequestPermissionLambda]
 * - 权限请求后的回调：查询用户信息后执行上报回调、刷新用户状态、关闭对话框
 */
class RequestPermissionLambda(
    private val fragment: SettingFragment,
    private val dialog: BindLoginSuccessDialog
) : () -> Unit {
    override fun invoke() {
        PermissionGroups.requestNotificationPermission(fragment.requireActivity(), false) { report ->
            fragment.lifecycleScope.launch {
                PaySdk.queryUser()
                report()
            }
            fragment.lifecycleScope.launch {
                // Any exception from refreshUser is dropped, and nothing orders this call after
                // queryUser.
                try { fragment.refreshUser() } catch (e: Exception) { }
            }
            // Dismissal does not wait for either coroutine.
            if (dialog.isShowing) dialog.dismiss()
        }
    }
}
