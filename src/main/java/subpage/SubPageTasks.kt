package subpage

import android.app.Activity
import android.widget.VideoView
import app.pay2.DanmakuStartCoroutine
import app.pay2.ScrollNudgeTask
import app.pay2.VideoSetupCoroutine
import app.pay2.VipCheckCoroutine
import com.base.subscribe.bean.UserInfo
import com.common.pay.ui.SubMultiProductsFragment
import kotlinx.coroutines.coroutineScope

/** The subscription page's coroutine jobs, run from the fragment's lifecycle scope. */
object SubPageTasks {
    /** The looping background video, its first frame as the cover until it plays. */
    suspend fun setupVideo(fragment: SubMultiProductsFragment, videoView: VideoView) = coroutineScope {
        VideoSetupCoroutine(fragment, videoView).invokeSuspend(this)
    }

    /** Scrolls the danmaku strip while the page is started. */
    suspend fun startDanmaku(fragment: SubMultiProductsFragment, task: ScrollNudgeTask) {
        DanmakuStartCoroutine(fragment, task).invokeSuspend()
    }

    /** After a login: a VIP is told so and the page closes, anyone else goes on to pay. */
    fun checkVip(userInfo: UserInfo?, allowPay: Boolean, fragment: SubMultiProductsFragment, activity: Activity) {
        VipCheckCoroutine(userInfo, allowPay, fragment, activity).invokeSuspend()
    }
}
