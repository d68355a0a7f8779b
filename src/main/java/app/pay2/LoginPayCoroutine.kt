/*
 * Decides what happens once login finishes. A VIP user gets a toast and the activity closes. A
 * null user or a non-VIP user resumes payment through the dialog.
 */
package app.pay2

import android.app.Activity
import com.common.pay.R
import com.tools.pay.entity.User
import kotlinx.coroutines.CoroutineScope

/**
 * @Description 登录后的处理
 */
class LoginPayCoroutine(
    val user: User?,
    val dialog: SubFinishShowDialog,
    val activity: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val isVip = user != null && user.isVip
        if (isVip) {
            dialog.showToast(R.string.str_pay_already_vip)
            activity.finish()
        } else {
            dialog.continuePayAfterLogin()
        }
    }

}
