/*
 * Re-runs fragment.refreshUser each time the fragment reaches STARTED, suspending until its
 * lifecycle is destroyed. Any exception, cancellation included, ends collect silently.
 */
package app.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 采集并响应 SettingFragment 的登录状态。
 */
class LoginStateCollector(
    private val fragment: SettingFragment
) {

    suspend fun collect() {
        try {
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                fragment.refreshUser()
            }
        } catch (e: Exception) {
            // 异常直接忽略
        }
    }
}
