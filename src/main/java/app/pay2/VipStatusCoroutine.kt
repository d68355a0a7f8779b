/*
 * Reads the subscription state from PaySdk and stores it on the host activity. If the binding and
 * view exist, it also sets the renewal manager click handler with kind 1.
 */
package app.pay2

import app.subscribe.ui.ViewClickHandler
import com.common.pay.ui.PayVipUserInfoActivity
import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope

/**
 * @Description vip情况的协程执行
 */
class VipStatusCoroutine(val hostActivity: PayVipUserInfoActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val isOnVip = PaySdk.isOnSubscribe()
        hostActivity.isSubscribed = isOnVip
        hostActivity.binding?.apply {
            tvRenewalManager?.setOnClickListener(ViewClickHandler(1, hostActivity))
        }
    }

}
