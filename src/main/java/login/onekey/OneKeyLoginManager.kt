/*
 * Singleton state and entry points for one-key phone-number login. accelerateOneKeyLogin checks,
 * in order, the logged-in flag, the pre-fetch state and the stored token JSON. It launches
 * accelerateLoginCoroutine on IO only when all three pass and the token's code matches.
 * startOneKeyLogin assembles a LoginUiHolder of task, auth-page and error handlers and launches
 * ResultCallbackLambda with it. The public mutable fields are read and written here and can be set
 * from other code, so they act as shared process-wide state.
 */
package login.onekey

import android.app.Activity
import android.text.TextUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.model.TokenRet
import app.login.LoginApi
import app.login.LoginResultCode
import app.model.PhoneLoginUtils
import phonelogin.ui.accelerateLoginCoroutine
import phonelogin.ui.AuthPageHandler
import phonelogin.ui.ErrorLoggingContext
import phonelogin.ui.LogHelper
import phonelogin.ui.LoginErrorHandler
import phonelogin.ui.LoginPageState
import phonelogin.ui.LoginUiHolder
import phonelogin.ui.OneKeyLoginTask
import phonelogin.ui.OneKeyLoginUiConfig
import phonelogin.ui.ResultCallbackLambda
import phonelogin.ui.TokenListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object OneKeyLoginManager {

    /**
     * Built once, when the object is first accessed. It reads resources from
     * PhoneLoginHelper.application, so that application must be available before anything touches
     * OneKeyLoginManager.
     */
    val uiConfig = OneKeyLoginUiConfig(
        PhoneLoginUtils.getAppString(R.string.str_pl_str_protocol),
        PhoneLoginUtils.getAppString(R.string.str_pl_privacy_policy),
        PhoneLoginUtils.getAppString(R.string.str_pl_phone_one_key_login),
        PhoneLoginUtils.getAppString(R.string.str_pl_code_login_title),
        PhoneLoginHelper.application.resources.getDrawable(R.drawable.ic_pl_sms_login),
        PhoneLoginUtils.getAppString(R.string.str_pl_verify_dialog_title),
        PhoneLoginUtils.getAppString(R.string.str_pl_one_key_login_agree),
        PhoneLoginHelper.application.resources.getDrawable(R.drawable.pl_shape_second_dialog_cancel_bg),
        PhoneLoginUtils.getAppString(R.string.str_pl_one_key_login_cancel)
    )


    var authHelper: PhoneNumberAuthHelper? = null

    var authListener: TokenListener? = null

    /**
     * Starts as true, so accelerateOneKeyLogin returns early unless forceDrop is true or other
     * code clears this flag.
     */
    var isLoggedIn = true

    /**
     * 本次登录流程的结果
     */
    var loginStatus = LoginResultCode(-1)

    var phoneNumber: String? = null

    var tokenJson: String = ""

    /**
     * 预取号状态
     */
    var preGotNumState = 0
    private const val STATE_NUMBER_PENDING = 1
    private const val STATE_NUMBER_READY = 2


    var loginInProgress = false

    var loginScope: LoginPageState? = null

    fun accelerateOneKeyLogin(forceDrop: Boolean) {
        try {
            if (isLoggedIn && !forceDrop) {
                LogHelper.log("PhoneLoginHelper", "accelerateOneKeyLogin isLogined")
                return
            }
            // The state is set to pending before the coroutine is launched, so repeat calls made
            // while it runs stop here instead of launching twice.
            if (preGotNumState == STATE_NUMBER_PENDING || preGotNumState == STATE_NUMBER_READY) {
                LogHelper.log("PhoneLoginHelper", "accelerateOneKeyLogin mHasPreGotNum = $preGotNumState")
                return
            }
            // TextUtils.isEmpty covers both null and "". Because tokenJson defaults to "", nothing
            // happens until a token has been stored.
            if (TextUtils.isEmpty(tokenJson)) {
                LogHelper.log("PhoneLoginHelper", "accelerateOneKeyLogin mTokenJson = null")
                return
            }
            val tokenRet = TokenRet.fromJson(tokenJson)
            // Only this exact result code starts the pre-fetch. Any other code returns with
            // preGotNumState left unchanged.
            if ("600024" == tokenRet.code) {
                preGotNumState = STATE_NUMBER_PENDING
                // The Dispatchers.IO passed to launch overrides the scope's Main dispatcher, so
                // the block runs on IO. The scope is created per call and not kept, so nothing
                // here can cancel it.
                CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(
                    context = Dispatchers.IO,
                    block = accelerateLoginCoroutine
                )
            }
        } catch (e: Exception) {
            // Exceptions, including a JSON parse failure in TokenRet.fromJson, are printed and
            // swallowed, so callers never see them.
            e.printStackTrace()
        }

    }

    fun startOneKeyLogin(
        activity: Activity,
        loginApi: LoginApi,
        requestBean: OneKeyLoginRequestBean
    ) {
        // The same holder is passed both to the coroutine context and to the block, so the error
        // logging and the result callback share one set of handlers.
        val uiHolder = LoginUiHolder().apply {
            primaryHandler = OneKeyLoginTask(loginApi, requestBean)
            secondaryHandler = AuthPageHandler(activity)
            errorHandler = LoginErrorHandler(activity)
        }
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(
            context = ErrorLoggingContext(uiHolder),
            block = ResultCallbackLambda(
                Dispatchers.IO,
                uiHolder
            )
        )
    }
}
