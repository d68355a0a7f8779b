package app.settings

import android.app.Dialog
import app.flags.FlagHelper
import app.ui3.ConfirmDialog

/**
 * ContextDismissCallback - 以对话框的 Context 调用 [FlagHelper.update] 的回调
 *
 * @param dialog ConfirmDialog 关联的确认对话框引用
 */
class ContextDismissCallback(
    private val dialog: ConfirmDialog
) : Function1<Dialog, Boolean> {

    /**
     * 使用对话框的 Context 执行更新
     *
     * @param it Dialog 被触发的对话框本身（未使用）
     * @return Boolean 始终返回 false
     */
    override fun invoke(it: Dialog): Boolean {
        // Uses the context of the held confirm dialog, not of the dialog passed in as it.
        val context = dialog.context
        FlagHelper.update(context)
        return false
    }
}
