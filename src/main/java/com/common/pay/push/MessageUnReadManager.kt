package com.common.pay.push

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tools.pay.net.Request
import kotlinx.coroutines.launch

/**
 * The message centre's unread count, for a badge: on each resume of the lifecycle it observes it
 * asks the pay server and hands the count to [callback] (0 when the server can't be reached).
 */
class MessageUnReadManager(private val activity: FragmentActivity) : DefaultLifecycleObserver {
    var callback: ((Int) -> Unit)? = null

    override fun onResume(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            val count = Request.queryUnreadCount()
            if (!activity.isFinishing) callback?.invoke(count)
        }
    }
}
