/*
 * Base activity that stays subscribed to the default EventBus for its whole lifetime and finishes
 * itself on the main thread when a TokenExpiredEvent arrives.
 */
package app.team

import android.os.Bundle
import app.base.BaseActivity
import app.event.TokenExpiredEvent
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class EventActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Final, so subclasses cannot skip the unregister that pairs with the register in onCreate.
     */
    final override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenExpiredEvent(event: TokenExpiredEvent) {
        finish()
    }
}
