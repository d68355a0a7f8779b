package com.callaren.phonelogin

import android.app.Activity
import android.app.Application
import android.view.View
import app.config2.RetrofitProvider
import app.login.KeyParams
import app.login.PhoneLoginCallback
import app.login.PhoneLoginParams
import app.login.ProtocolParams
import com.callaren.phonelogin.data.PlPageListener
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import app.auth.OneKeyTokenListener
import login.onekey.OneKeyLoginManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import phonelogin.ui.DeviceInfoInterceptor
import phonelogin.ui.LogHelper
import phonelogin.ui.LoginConfig
import phonelogin.ui.OneKeyActivityLifecycle
import phonelogin.ui.PlNoteLoginNavigator
import phonelogin.ui.SharedCallbacks
import phonelogin.ui.TokenListener
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The phone-login library's entry: one-key login through the carrier SDK, with the SMS login pages
 * as its fallback, against the login server (LoginApi). init comes first; the app then sets its
 * callback and starts a login (FeatureFlags.startLogin).
 */
object PhoneLoginHelper {

    lateinit var application: Application

    lateinit var params: PhoneLoginParams

    lateinit var mProtocolParams: ProtocolParams

    /** The login server's client, on RetrofitProvider.BASE_URL as it stood at init. */
    var mRetrofit: Retrofit? = null

    var mPlCallback: PhoneLoginCallback? = null

    /** The carrier's auth page opens out of sight (see OneKeyActivityLifecycle). */
    var isHideOneKeyUI = false

    /** No SMS login: the login pages show the no-SMS variant and the auth page drops its SMS row. */
    var mNoSmsLogin = false

    /** The Huawei buttons ask for the agreement first. */
    var mShowPrivateDialogForHuawei = false

    var isLogPrint = false

    /** The third-party login buttons of the login pages; second: shown. */
    var mHuaweiBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
    var mHonorBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
    var mAliBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
    var mWeiXinBtnPair: Pair<Boolean, Boolean> = Pair(false, false)

    /** Style resources of the pages and dialogs (0: the layouts' own look). */
    var mPhoneStyleRes = 0
    var mVerifyStyleRes = 0
    var mLoginPageRes = 0
    var mConfirmDialogStyleRes = 0
    var mLoginWarnDialogRes = 0

    /** A loading dialog of the app's; the pages show their own LoadingDialog. */
    var mLoadDialogCallback: Any? = null

    /** The agreement ticked on the SMS page / on the carrier's auth page. */
    var smsPrivacyState = false
    var oneKeyPrivacyState = false

    /** The activity last resumed. */
    var topActivity: WeakReference<Activity>? = null

    fun setLoginCallBack(callback: PhoneLoginCallback?) {
        mPlCallback = callback
    }

    /** Shows or hides the Huawei (first) and Honor (second) login buttons. */
    fun setBottomBtnShow(show: Pair<Boolean, Boolean>) {
        mHuaweiBtnPair = mHuaweiBtnPair.copy(second = show.first)
        mHonorBtnPair = mHonorBtnPair.copy(second = show.second)
    }

    fun init(app: Application, loginParams: PhoneLoginParams, protocolParams: ProtocolParams, keyParams: KeyParams) {
        application = app
        params = loginParams
        mProtocolParams = protocolParams
        OneKeyLoginManager.isLoggedIn = loginParams.isLogined
        val logging = HttpLoggingInterceptor { LogHelper.log("PhoneLoginHelper", it) }.apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(DeviceInfoInterceptor())
            .addInterceptor(logging)
            .build()
        mRetrofit = Retrofit.Builder().baseUrl(RetrofitProvider.BASE_URL).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        app.registerActivityLifecycleCallbacks(OneKeyActivityLifecycle())
        val listener = TokenListener()
        OneKeyLoginManager.authListener = listener
        val helper = PhoneNumberAuthHelper.getInstance(app, listener)
        OneKeyLoginManager.authHelper = helper
        helper.setAuthSDKInfo(keyParams.key)
        helper.checkEnvAvailable(2)
    }

    /** Opens the carrier's auth page; without the SDK the SMS login page. */
    fun startOneKeyLogin(activity: Activity) {
        val helper = OneKeyLoginManager.authHelper
        if (helper == null) {
            PlNoteLoginNavigator.startLoginPage(activity)
            return
        }
        helper.setAuthListener(OneKeyTokenListener(activity))
        LoginConfig(activity, helper).configAuthPage()
        helper.getLoginToken(activity, 5000)
    }

    /** Keeps the carrier's auth page out of sight while the one-key login runs. */
    fun hideAuthPage(activity: Activity) {
        activity.window.decorView.visibility = View.INVISIBLE
    }

    fun isOneKeyLoginActivity(activity: Activity): Boolean = activity is LoginAuthActivity

    /** Closes every open login page and the carrier's auth page. */
    fun closeLoginPage() {
        for (page in ArrayList<Any?>(SharedCallbacks.sharedItems)) {
            (page as? PlPageListener)?.onListener()
        }
        OneKeyLoginManager.authHelper?.quitLoginPage()
    }

    /** Prefetches the number again (after a logout). */
    fun accelerateOneKeyLogin() {
        OneKeyLoginManager.accelerateOneKeyLogin(true)
    }
}
