/*
 * Receives the results of the gateway auth SDK's token flow and routes them to PhoneLoginHelper's
 * callback and to the shared state in OneKeyLoginManager. A success result with code 600001 marks
 * the authorization page as shown and sets loginInProgress. A later 600000 result passes the token
 * to OneKeyLoginManager.startOneKeyLogin, using a LoginApi built from the shared Retrofit. On
 * failure, loginInProgress decides which failure callback fires, the SMS login page opens unless
 * the one-key UI is hidden, and then loginInProgress is reset, the page is quit and the listener
 * is detached. The activity is held as Any and cast to Activity wherever navigation or login needs
 * it.
 */
package app.auth

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import login.onekey.OneKeyLoginManager
import phonelogin.ui.LogHelper
import phonelogin.ui.PlNoteLoginNavigator
import app.login.LoginApi

class OneKeyTokenListener(val activity: Any) : TokenResultListener {
    override fun onTokenFailed(s: String) {
        LogHelper.error("PhoneLoginHelper", "onTokenFailed：$s")
        // 关闭加载提示框
        val mAuthHelper = OneKeyLoginManager.authHelper
        mAuthHelper?.hideLoginLoading()
        try {
            val tokenRet = TokenRet.fromJson(s)
            // Any code other than 700000 is handled as a failure, including a null parse result,
            // whose code then defaults to "-2" in the callbacks; 700000 is reported as a cancel
            // instead.
            if ("700000" != tokenRet?.code) {
                // loginInProgress is only set true by a 600001 success result, so a failure after
                // the page appeared counts as a login failure, and one before it counts as an
                // auth-page failure.
                if (OneKeyLoginManager.loginInProgress) {
                    // 一键登录失败
                    PhoneLoginHelper.mPlCallback?.onLoginFail("one_key_login", tokenRet?.code ?: "-2", tokenRet?.code ?: "-2", tokenRet?.msg ?: "")
                } else {
                    // 授权页失败
                    PhoneLoginHelper.mPlCallback?.onAuthPageFailed(tokenRet?.code ?: "-2", tokenRet?.msg ?: "")
                }
                PhoneLoginHelper.mPlCallback?.onOneKeyLoginFailed()
                // 一键登录页面位为空时或调起授权页失败 直接进入短信登录页
                if (!PhoneLoginHelper.isHideOneKeyUI) {
                    PlNoteLoginNavigator.startLoginPage((activity as Activity))
                }
            } else {
                PhoneLoginHelper.mPlCallback?.onLoginCancel("one_key_login")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.error("PhoneLoginHelper", "onTokenFailed catch Exception：" + e.message)
            // 一键登录页面位为空时或调起授权页失败 直接进入短信登录页
            if (!PhoneLoginHelper.isHideOneKeyUI) {
                // A parse exception fires no callback and only falls back to the SMS login page.
                PlNoteLoginNavigator.startLoginPage((activity as Activity))
            }
        }
        // This cleanup runs after both the try and the catch paths, so the next attempt starts
        // with loginInProgress false and no listener attached.
        OneKeyLoginManager.loginInProgress = false
        // 退出授权页，释放资源
        OneKeyLoginManager.authHelper?.quitLoginPage()
        // 清空监听
        OneKeyLoginManager.authHelper?.setAuthListener(null)
    }

    override fun onTokenSuccess(s: String) {
        try {
            val tokenRet = TokenRet.fromJson(s)
            LogHelper.debug("PhoneLoginHelper", "tokenRet " + tokenRet.msg + " " + tokenRet.code)
            // The two codes are checked independently, and any other code passes through with no
            // action.
            if ("600001" == tokenRet.code) {
                //唤起授权页成功
                PhoneLoginHelper.mPlCallback?.onOneKeyLoginPageShow()
                LogHelper.info("唤起授权页成功：$s")
                OneKeyLoginManager.loginInProgress = true
            }
            if ("600000" == tokenRet.code) {
                LogHelper.info("获取token成功")
                // The token is stored in OneKeyLoginManager.phoneNumber and then read back as the
                // request's accessToken.
                OneKeyLoginManager.phoneNumber = tokenRet.token
                val fetchNumBean = OneKeyLoginRequestBean()
                fetchNumBean.accessToken = OneKeyLoginManager.phoneNumber
                //call server
                PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.let {
                    OneKeyLoginManager.startOneKeyLogin(activity as Activity, it, fetchNumBean)
                }
                LogHelper.debug("PhoneLoginHelper", "token = ***")
                // 清空监听
                OneKeyLoginManager.authHelper?.setAuthListener(null)
            }
        } catch (e: Exception) {
            LogHelper.error("PhoneLoginHelper", "onTokenSuccess catch Exception " + e.message)
            e.printStackTrace()
            // 一键登录页面位为空时或调起授权页失败 直接进入短信登录页
            if (!PhoneLoginHelper.isHideOneKeyUI) {
                // An exception from parsing or from starting the login sends the user to the SMS
                // login page unless the one-key UI is hidden.
                PlNoteLoginNavigator.startLoginPage((activity as Activity))
            }
        }
    }

}
