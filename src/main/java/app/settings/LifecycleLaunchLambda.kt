/*
 * Launches recheckSubscription on the fragment's lifecycleScope, so the call is cancelled once
 * that lifecycle is destroyed.
 */
package app.settings

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * [LifecycleLaunchLambda]
 * - 在 fragment 的 lifecycleScope 中启动一个协程。
 */
class LifecycleLaunchLambda(private val fragment: SettingFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            fragment.recheckSubscription()
        }
    }
}
