package app.settings

import android.app.Dialog

/**
 * OptionSelectCallback - 选项选择回调
 *
 * @param context SettingFragment 引用，用于调用 setNotificationItem()
 */
class OptionSelectCallback(
    private val context: SettingFragment
) : Function1<Dialog, Boolean> {

    /** 选中的选项索引 */
    private val selectedIndex: Int = 0

    /**
     * 选项点击后设置通知项
     *
     * @param it Dialog 被触发的对话框本身
     * @return Boolean 始终返回 false
     */
    override fun invoke(it: Dialog): Boolean {
        // selectedIndex is fixed at 0, so this always sets item 0, with false as the second
        // argument.
        context.setNotificationItem(selectedIndex, false)
        return false
    }
}
