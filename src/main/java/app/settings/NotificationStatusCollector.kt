/*
 * Each time the owner reaches RESUMED, checks the system notification permission against the
 * stored notification-open flag and passes the combined result to
 * fragment.checkNotificationPermission. fragment.notificationEnabled works as a one-shot request:
 * while it is set, the next resume either shows a permission hint or stores the flag as true, and
 * then clears it.
 */
package app.settings

import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.prefs.PreferenceStore
import com.quarolia.truetimecamera.R

/**
 * 采集并响应 SettingFragment 的通知状态。
 */
class NotificationStatusCollector(
    private val fragment: SettingFragment,
    private val lifecycleOwner: LifecycleOwner
) {

    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // 判断是否开启系统通知权限
            val grantedNotification =
                NotificationManagerCompat.from(fragment.requireActivity()).areNotificationsEnabled()

            // 标记置位时：未授权则提示，已授权则记录开关已打开
            if (fragment.notificationEnabled) {
                if (!grantedNotification) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        R.string.keep_alive_notification_perms_tips,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    PreferenceStore.holder.getInstance(fragment.requireContext())?.let { store ->
                        store.putBoolean(store.keyNotificationOpen, true)
                    }
                }

                // Clearing the flag keeps the hint or the write from repeating on later resumes.
                fragment.notificationEnabled = false
            }

            // 状态不一致的情况处理
            val enabled = PreferenceStore.holder.getInstance(fragment.requireContext())?.let { store ->
                store.prefs.getBoolean(store.keyNotificationOpen, false)
            } ?: false

            // Passes true only when both the stored flag and the system permission are on; if the
            // store is missing, the flag counts as off.
            fragment.checkNotificationPermission(enabled && grantedNotification)
        }
    }
}
