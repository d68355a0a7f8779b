/*
 * Dispatches clicks by type code. Code 0 opens MemberNoticeActivity from a ProductFragment, code 1
 * refreshes a HostFragment, and any other code handles the back press of an AIToolBar. A target of
 * the wrong class throws ClassCastException.
 */
package subscribe.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.global.pay.ui.view.AIToolBar
import subscribe.host.HostFragment
import subscribe.host.RefreshJob
import kotlinx.coroutines.launch

class ClickListener2(private val type: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> (target as ProductFragment).run {
                // 打开会员须知页面
                context?.let {
                    ContextCompat.startActivity(it, Intent(it, MemberNoticeActivity::class.java), null)
                }
            }
            // Because the coroutine launched below runs in the host's lifecycleScope, it is
            // cancelled once that lifecycle is destroyed.
            1 -> (target as HostFragment).run {
                //刷新数据
                update(false)
                // update(false) runs first. RefreshJob is then launched in this
                // host's lifecycleScope.
                lifecycleScope.launch { RefreshJob(this@run, null) }
            }
            else -> (target as AIToolBar).run {
                // 点击后退按钮，未设置回调时关闭所在页面
                val listener = backListener
                // A set backListener takes over completely. The page is finished only when no
                // listener is set and ownerContext is an Activity; otherwise the click does
                // nothing.
                if (listener != null) {
                    listener.invoke(view)
                } else {
                    val owner = ownerContext
                    if (owner is Activity) {
                        owner.finish()
                    }
                }
            }
        }
    }
}
