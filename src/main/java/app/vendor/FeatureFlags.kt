/*
 * Starts the one-key phone login through PhoneLoginHelper, either as a plain login or as a bind
 * login that hides the helper's bottom buttons and uses BindPhoneLoginCallback. Both entries go
 * through startLoginWithCallback. It stores the given pair in bindLoginAndAutoDismiss, then
 * registers the callback and starts the login, so the pair from the latest call stays readable.
 * Login state is read from PaySdk.
 */
package app.vendor

import app.inject.BooleanConstants
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.PaySdk

/**
 * 一键登录入口
 */
object FeatureFlags {
    /**
     * The first element marks a bind login; the second comes from startBindLogin's z. startLogin
     * resets it to (false, false).
     */
    var bindLoginAndAutoDismiss: Pair<Boolean, Boolean> = Pair(false, false)

    fun startLoginWithCallback(
        activity: FragmentActivity,
        loginCallback: ReportHelper,
        isBindLoginAndAutoDismiss: Pair<Boolean, Boolean>
    ) {
        bindLoginAndAutoDismiss = isBindLoginAndAutoDismiss
        if (!isBindLoginAndAutoDismiss.first) {
            isMatchingManufacturer()
        }
        PhoneLoginHelper.apply {
            setLoginCallBack(loginCallback)
            startOneKeyLogin(activity)
        }
    }


    fun startLogin(activity: FragmentActivity, e: ReportHelper) {
        startLoginWithCallback(activity, e, Pair(false, false))
    }

    fun startBindLogin(
        act: FragmentActivity,
        z: Boolean,
        loginSuccessCallback: (() -> Unit) -> Unit
    ) {
        val isBindLogin = true
        // isBindLogin is always true here, so both bottom buttons are set to (false, false) before
        // the login starts.
        PhoneLoginHelper.setBottomBtnShow(Pair(!isBindLogin, !isBindLogin))
        startLoginWithCallback(
            act,
            BindPhoneLoginCallback(loginSuccessCallback),
            Pair(isBindLogin, z)
        )
    }

    /** Whether this build is the base package (a build flavour); this build is the full one. */
    fun isBasePkg(): Boolean = BooleanConstants.falseValue

    fun isMatchingManufacturer(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase()
        return "" == manufacturer
    }

    /**
     * 是否登录
     * @return true 已登录，false 未登录
     */
    val isLoggedIn: Boolean
        get() {
            val isLogin = PaySdk.isLogin()
            return isLogin
        }
}
