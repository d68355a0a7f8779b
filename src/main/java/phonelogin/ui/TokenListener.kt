/*
 * Receives the environment-check result: a failure is only logged, while a success stores the
 * token JSON on OneKeyLoginManager and then calls accelerateOneKeyLogin(false).
 */
package phonelogin.ui

import com.mobile.auth.gatewayauth.TokenResultListener
import login.onekey.OneKeyLoginManager

class TokenListener : TokenResultListener {
    override fun onTokenFailed(s: String) {
        LogHelper.log("PhoneLoginHelper", "初始化时检查环境失败 checkEnvAvailable false：$s")
    }

    override fun onTokenSuccess(s: String) {
        OneKeyLoginManager.tokenJson = s;
        LogHelper.info("初始化时检查环境成功 checkEnvAvailable true：$s");
        OneKeyLoginManager.accelerateOneKeyLogin(false);
    }

}
