/*
 * Logs out through PaySdk, then calls PhoneLoginHelper.accelerateOneKeyLogin, and returns the
 * logout result unchanged.
 */
package app.vendor

import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.PaySdk

/**
 * 退出登录
 * @return PaySdk.logout 的结果
 */
suspend fun logoutCoroutine(): Boolean {
    val result = PaySdk.logout()
    PhoneLoginHelper.accelerateOneKeyLogin()
    return result
}
