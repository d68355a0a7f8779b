package app.team

import android.os.Bundle
import app.base.BaseActivity2
import app.home.TokenExpiredEvent
import org.greenrobot.eventbus.ThreadMode
import v9.EventBus
import v9.Subscribe

abstract class EventActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with unregistering in onDestroy. onDestroy is final, so
        // subclasses cannot skip that step.
        EventBus.getDefault().register(this)
    }

    final override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. A token expiry finishes every live subclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenExpiredEvent(event: TokenExpiredEvent) {
        finish()
    }
}
