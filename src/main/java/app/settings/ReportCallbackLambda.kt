/*
 * Given a report callback, it starts a coroutine that syncs the user before calling report.
 */
package app.settings

import androidx.lifecycle.lifecycleScope
import app.pay.subscribe.SubscribePricing
import kotlinx.coroutines.launch
import pay.ui.BindLoginSuccessDialog

/**
 * [ReportCallbackLambda]
 * - 上报回调逻辑（同步用户数据 + 调上报回调 + 关闭对话框）
 */
class ReportCallbackLambda(
    private val fragment: SettingFragment,
    private val dialog: BindLoginSuccessDialog
) : (() -> Unit) -> Unit {
    override fun invoke(report: () -> Unit) {
        fragment.lifecycleScope.launch {
            SubscribePricing.syncUser(null)
            report()
        }
        // Dismissal happens at once, before that sync or report completes.
        if (dialog.isShowing) dialog.dismiss()
    }
}
