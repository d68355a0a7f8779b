package app.settings

import android.app.Dialog
import app.model.SkuActionUtil

/**
 * Confirm button of the "system notifications are off" dialog: opens the app's notification
 * settings; returning false lets the dialog close.
 */
internal class NotificationSettingsClickListener(
    private val fragment: SettingFragment
) : (Dialog) -> Boolean {
    override fun invoke(dialog: Dialog): Boolean {
        SkuActionUtil.openNotificationSettings(fragment.requireActivity())
        return false
    }
}
