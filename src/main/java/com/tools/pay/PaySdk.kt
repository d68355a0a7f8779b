/*
 * Acts as the single entry point for a payment and login SDK, holding the application context, the
 * config and a shared default loading dialog. init (or at least initContext) must run first,
 * because context is lateinit and most members read it. A payment runs from pay, which looks up a
 * platform by sku.payChannel and shows loading. pay then hands the platform a PayResultHandler,
 * and every failure ends in onPayFailed, which hides loading again. Server and user queries are
 * suspend functions that forward to Request or PayUserManager.
 */
package com.tools.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import com.tools.pay.entity.CommonPayReq
import com.tools.pay.entity.FunctionalPlan
import com.tools.pay.entity.FunctionalPlanGroup
import com.tools.pay.entity.PayOrderStatus
import com.tools.pay.entity.PkgConfig
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Message
import com.tools.pay.net.Request
import com.tools.pay.platform.Alipay
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayRequest
import com.tools.pay.platform.PlatformQueryHandler
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity
import com.tools.pay.utils.Logger

/**
 * The object keeps a Context in a static field; init and initContext store only the application
 * context there.
 */
@SuppressLint("StaticFieldLeak")
object PaySdk {

    /**
     * Reading this before init or initContext throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set

    /**
     * Used only when the config gives no UI bridge. It stays bound to the Activity it was built
     * with until hideLoading clears it.
     */
    private var loadingDialog: LoadingDialog? = null

    // ======================================================================================
    // 只需要这个有个默认实现即可
    // ======================================================================================

    private var _payConfig: PayConfig? = null
    /**
     * Before init this returns a freshly built default PayConfig on every read, so changes to that
     * instance do not persist.
     */
    val payConfig: PayConfig
        get() = _payConfig ?: PayConfig()

    // ======================================================================================
    // 只需要这个有个默认实现即可 完毕
    // ======================================================================================

    fun clearAll() {
        // commit writes synchronously and removes every key in AppSettings' preferences, not only
        // the SDK's user fields.
        AppSettings.preferences.edit().clear().commit()
    }

    /* ====================================================================================== */
    /*   PayUserManager                                                                     */
    /* ====================================================================================== */

    /**
     * 会员信息，支付成功时会更新
     */
    val userFlow = PayUserManager.userFlow

    /**
     * 用户ID
     */
    val userId: String?
        get() = userFlow.value?.id ?: AppSettings.userId

    /**
     * 设置业务系统-内部用户ID
     */
    fun setBusinessUserId(id: String?) {
        // Keeps the in-memory holder and the persisted setting in step; a null id is written to
        // both.
        BusinessUserHolder.businessUserId = id
        AppSettings.businessUserId = id
    }

    /**
     * paymentUserId below falls back to this token whenever no user id is known, either cached or
     * persisted.
     */
    val deviceToken: String
        get() = PayUserManager.getDeviceToken2()

    // 没有用户ID时使用设备标识
    val paymentUserId: String
        get() = userId ?: deviceToken

    /* ====================================================================================== */
    /*   UI                                                                     */
    /* ====================================================================================== */
    internal fun showLoading(activity: Activity?) {
        // A null activity makes both showLoading and hideLoading do nothing.
        if (activity == null) return
        val bridge = _payConfig?.uiBridge
        // A bridge showLoading callback takes precedence; hideLoading checks its own bridge
        // callback separately.
        if (bridge?.showLoading != null) {
            _payConfig?.uiBridge?.showLoading?.invoke(activity)
        } else {
            // The first call builds the dialog for the given activity. Later calls reuse it, even
            // for a different activity, until hideLoading sets it back to null.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(activity)
            }
            loadingDialog?.show()
        }
    }

    internal fun hideLoading(activity: Activity?) {
        if (activity == null) return

        val bridge = _payConfig?.uiBridge
        if (bridge?.hideLoading != null) {
            _payConfig?.uiBridge?.hideLoading?.invoke(activity)
        } else {
            // Clearing the field makes the next showLoading build a dialog for the then-current
            // activity.
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Channels without a branch, such as PAY_CHANNEL_MOBILE (14) or PAY_CHANNEL_HUA_BEI (18), map
     * to an empty string.
     */
    fun getPayChannelAppName(payChannel: Int): String = when (payChannel) {
        PAY_CHANNEL_ALI -> context.getString(R.string.pay_sdk_alipay_app)
        PAY_CHANNEL_WX -> context.getString(R.string.pay_sdk_wx_app)
        PAY_CHANNEL_HUAWEI -> context.getString(R.string.pay_sdk_huawei_pay)
        PAY_CHANNEL_HONOR -> context.getString(R.string.pay_sdk_honor_pay)
        PAY_CHANNEL_XIAOMI -> context.getString(R.string.pay_sdk_xiaomi_pay)
        PAY_CHANNEL_EASY_PAY -> context.getString(R.string.pay_sdk_easy_pay)
        PAY_CHANNEL_KUAI_QIAN -> context.getString(R.string.pay_sdk_kuai_qian_pay)
        PAY_CHANNEL_DOU_GONG -> context.getString(R.string.pay_sdk_dou_gong_pay)
        else -> ""
    }

    /* ====================================================================================== */
    /*   登录相关                                                                     */
    /* ====================================================================================== */
    fun getWeChatAuthCode(wxAppId: String, listener: AuthCodeListener?) {
        // The listener sits in a shared field before the request starts; a second call replaces
        // the first caller's listener.
        PlatformQueryHandler.authCodeListener = listener
        PlatformQueryHandler.requestAuthCode(wxAppId)
    }

    fun getAlipayAuthCode(activity: Activity, listener: AuthCodeListener?) {
        Alipay.getAuthCode(LoginRequest(activity), listener)
    }

    /**
     * 登录
     *
     * @param request      登录请求，内含支付宝登录时需要的`activity`参数，微信则需要`wxAppId`参数
     * @param payChannel   支付渠道
     * @param listener     登录结果回调
     */
    fun login(request: LoginRequest, payChannel: Int, listener: LoginListener?) {
        // An unregistered channel reports PAY_RESULT_PARAM_ERROR with an empty second argument and
        // returns without calling any platform.
        val platform = PlatformRegistry.getPlatform(payChannel)
        if (platform == null) {
            Logger.d("not support login, payChannel=$payChannel")
            listener?.onError(
                PAY_RESULT_PARAM_ERROR,
                "",
                context.getString(R.string.pay_sdk_not_support_login)
            )
            return
        }
        platform.login(request, listener)
    }

    /**
     * 支付宝登录
     */
    fun loginAlipay(activity: Activity, listener: LoginListener?) {
        login(LoginRequest(activity = activity), payChannel = PAY_CHANNEL_ALI, listener = listener)
    }

    /**
     * 微信登录
     *
     * @param wxAppId      微信AppId
     */
    fun loginWeChat(wxAppId: String, listener: LoginListener?) {
        login(LoginRequest(wxAppId = wxAppId), payChannel = PAY_CHANNEL_WX, listener = listener)
    }


    /* ====================================================================================== */
    /*                                                                                        */
    /*                              生命周期相关中定义的方法包括                                      */
    /*                                                                                        */
    /* ====================================================================================== */
    fun init(context: Context, payConfig: PayConfig, initListener: InitListener? = null) {
        // Storing the application context keeps the passed Activity from being held by this static
        // object. Setting it first lets later steps here use PaySdk.context.
        this.context = context.applicationContext
        Logger.enable = payConfig.logEnable
        this._payConfig = payConfig
        // The pay server names this device by its token (the header "adid").
        Request.deviceId = deviceToken

        PlatformRegistry.init(context)
        // In other processes PayUserManager is not initialized here, and initListener is not
        // passed anywhere.
        if (context.isMainProcess) {
            PayUserManager.init(initListener)
        }
        // Push setup runs only when the config carries a push config.
        payConfig.pushConfig?.let {
            PayPush.init(context, it.appKey, it.messageSecret, it.pushMessageHandler)
        }
    }

    /**
     * This sets only the context: the config stays null, so payConfig returns defaults, and no
     * platforms are registered.
     */
    fun initContext(context: Context) {
        this.context = context.applicationContext
    }

    /* ====================================================================================== */
    /*   服务器端相关接口                                                                     */
    /* ====================================================================================== */

    /**
     * 查询订阅信息
     *
     * @param payChannel 订阅渠道
     */
    @Deprecated("use querySubscribeInfoAll")
    suspend fun querySubscribeInfo(payChannel: Int? = null): SubscribeInfo? =
        Request.querySubscribeInfo(payChannel)

    /**
     * 查询订阅信息
     *
     * @param payChannel 订阅渠道
     */
    suspend fun querySubscribeInfoAll(payChannel: Int? = null): List<SubscribeInfo> =
        Request.querySubscribeInfoAll(payChannel)

    /**
     * 取消订阅
     *
     * @param payChannel 订阅渠道
     */
    @Deprecated("use cancelSubscribeBySubId instead")
    suspend fun cancelSubscribe(payChannel: Int = PAY_CHANNEL_ALI): BaseResponse<Boolean?> =
        Request.cancelSubscribe(payChannel)


    /**
     * Forwards to the server request; the agreement id selects which subscription to cancel.
     */
    suspend fun cancelSubscribeBySubId(agreementId: Long): BaseResponse<Boolean?> =
        Request.cancelSubscribeBySubId(agreementId)

    /**
     * 创建skuId下单
     *
     * @param skuId 商品ID
     */
    suspend fun createSkuPayOrder(
        skuId: String?,
        customData: Map<String, Any>? = null,
        userName: String? = null,
    ): BaseResponse<CommonPayReq> = Request.createSkuPayOrder(skuId, customData, userName)

    /**
     * 退款
     *
     * @param payOrderId 订单ID
     * @param channel 渠道
     * @param refundOptions 退款选项
     */
    suspend fun refund(
        payOrderId: String?,
        channel: Int,
        refundOptions: Int = PaySdk.REFUND_OPTION_UNSUBSCRIBE_REFUND_BOTH
    ): BaseResponse<Any?> =
        Request.refund(payOrderId, channel, refundOptions)

    /**
     * 获取订单支付情况
     *
     * @param payOrderId 订单ID
     */
    suspend fun queryPayOrderStatus(payOrderId: String?): PayOrderStatus =
        Request.queryPayOrderStatus(payOrderId)

    /**
     * 查询功能门禁，已废弃，使用新的接口
     */
    @Deprecated("use queryFunctionalPlanGroup instead")
    suspend fun queryFunctionalPlan(): FunctionalPlan =
        Request.queryFunctionalPlan()

    /**
     * Forwards to Request without caching.
     */
    suspend fun queryFunctionalPlanGroup(): FunctionalPlanGroup =
        Request.queryFunctionalPlanGroup()

    /**
     * 查询包配置
     */
    suspend fun queryPkgConfig(): PkgConfig =
        Request.queryPkgConfig()

    /**
     * 查询自动续费记录
     */
    suspend fun querySubscribeRecord(): List<SubscribeRecord> =
        Request.querySubscribeRecord()

    /* ====================================================================================== */
    /*   用户相关接口                                                                    */
    /* ====================================================================================== */
    // 获取当前登录用户
    suspend fun queryUser(): User? =
        PayUserManager.queryUser()

    suspend fun logout(): Boolean =
        PayUserManager.isFirstOpen()

    suspend fun unregister(): Boolean =
        PayUserManager.logout()

    suspend fun addVipDay(name: String?, pwd: String?): Boolean =
        Request.addVipDay(name, pwd)

    /**
     * 查询商品SKU集合
     *
     * @param page         页面对应的商品配置项id
     * @param getDefaultPage 是否获取默认page
     * @param autoQueryThirdSku 是否额外请求第三方平台的商品信息
     *
     * @return Sku列表
     */
    suspend fun querySkus(
        page: String? = null,
        getDefaultPage: Boolean? = null,
        autoQueryThirdSku: Boolean = false,
    ): List<Sku> =
        PayUserManager.querySkus(page, getDefaultPage, autoQueryThirdSku) ?: emptyList()

    // 清除vip信息
    suspend fun clearVip(): Boolean {
        // True only when the response, its message and isSuccess are all present and true; a null
        // at any step gives false.
        return Request.clearVip()?.message?.isSuccess == true
    }

    /**
     * Custom data is stored per product id in AppSettings, and setCustomData writes under the same
     * key.
     */
    fun getCustomData(productId: String?) = AppSettings.getCustomData(productId)

    fun setCustomData(productId: String?, customData: Map<String, Any>?) {
        AppSettings.setCustomData(productId, customData)
    }

    /**
     * When a user is cached, the answer depends only on a non-blank third-platform user id.
     * Example: a cached user whose id is "" gives false even if AppSettings.isLoggedIn is true.
     */
    fun isLogin(): Boolean =
        userFlow.value?.let { !it.paymentThirdPlatformUserId.isNullOrBlank() } ?: AppSettings.isLoggedIn

    /**
     * The persisted flag is used only when the cached user yields null.
     */
    fun isVip() = userFlow.value?.isVip ?: AppSettings.isVip

    //不判断是否支付了订单，判断有没有订阅
    suspend fun isOnSubscribe(): Boolean {
        // Makes a network call on each check: an empty list gives false, and one entry with
        // isRenewal gives true.
        val list = querySubscribeInfoAll()
        return list.any { it.isRenewal }
    }

    fun isAppInstalled(payChannel: Int): Boolean {
        // Only four channels map to a package name; any other channel returns false without asking
        // PackageManager.
        val packageName = when (payChannel) {
            PaySdk.PAY_CHANNEL_ALI -> "com.eg.android.AlipayGphone"
            PaySdk.PAY_CHANNEL_WX -> "com.tencent.mm"
            PaySdk.PAY_CHANNEL_HUAWEI -> "com.huawei.hwid"
            PaySdk.PAY_CHANNEL_HONOR -> "com.hihonor.id"
            else -> ""
        }

        if (packageName.isNotEmpty()) {
            var packageInfo: PackageInfo? = null
            // A missing package throws NameNotFoundException, which leaves packageInfo null and so
            // returns false.
            try {
                packageInfo = context.packageManager
                    .getPackageInfo(packageName, PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return packageInfo != null
        }
        return false
    }

    fun onLoginSuccess() {
        AppSettings.loginPending = false
    }

    /**
     * 当支付失败时的处理
     *
     * @param activity 当前Activity
     * @param sku      商品信息
     * @param code     错误码
     * @param msg      错误信息
     */
    internal fun onPayFailed(
        activity: Activity?,
        sku: Sku,
        code: Int,
        msg: String,
        serverMessage: Message?,
        callback: ((PayFailInfo) -> Unit)? = null,
    ) {
        // Loading is hidden before the failure is reported, so the callback or dialog never
        // appears over the spinner.
        Logger.d("pay onPayFailed $code $msg")
        hideLoading(activity)

        // With no callback and a null activity the failure is only logged.
        if (callback != null) {
            callback(PayFailInfo(sku, code, msg, serverMessage))
        } else {
            activity?.let {
                MessageDialogBuilder(it)
                    .message(msg)
                    .positiveButton(it.getString(R.string.ok))
                    .show()
            }
        }
    }

    fun openAlipaySettingPage() {
        // runCatching drops any failure, for example when no app handles the scheme, so nothing
        // happens and nothing is reported. NEW_TASK is required because context is the application
        // context.
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("alipays://platformapi/startapp?appId=20000024")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * 跳转订阅记录列表页
     */
    fun openSubscribeRecordPage(context: Context) {
        val intent = Intent(context, SubRecordActivity::class.java)

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 跳转订阅信息页
     */
    fun openSubscribeInfoPage(context: Context) {
        val intent = Intent(context, SubInfoActivity::class.java).apply {
            // The extra is always true here; openSubscribeRecordPage instead opens the record list
            // directly.
            putExtra("SHOW_RECORD", true)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * An unsupported channel fails with PAY_RESULT_OTHER_ERROR before loading is ever shown. For
     * supported channels, loading is shown first and PayResultHandler hides it on success or
     * failure.
     */
    fun pay(
        activity: Activity?,
        sku: Sku,
        customData: Map<String, Any>? = null,
        userName: String? = null,
        paySuccess: (Sku) -> Unit,
        payFail: (PayFailInfo) -> Unit,
    ) {
        Logger.d("pay $sku")
        val platform = PlatformRegistry.getPlatform(sku.payChannel)
        if (platform == null) {
            Logger.d("not support pay channel ${sku.payChannel}")
            onPayFailed(
                activity,
                sku,
                PAY_RESULT_OTHER_ERROR,
                context.getString(R.string.pay_sdk_not_support),
                null,
                payFail
            )
            return
        }

        showLoading(activity)
        platform.pay(
            request = PayRequest(activity, sku, customData, userName),
            payCallback = PayResultHandler(activity, paySuccess, sku, payFail)
        )
    }

    /**
     * 发起支付
     *
     * @param activity 当前Activity
     * @param sku      商品信息
     * @param customData 自定义数据
     * @param userName 三方平台的用户名、昵称、ID等
     */
    fun pay(
        activity: Activity?,
        sku: Sku,
        customData: Map<String, Any>? = null,
        userName: String? = null,
        paySuccess: ((Sku) -> Unit)? = null,
        payFail: ((sku: Sku, code: Int, msg: String) -> Unit)? = null,
    ) {
        // Both wrapper lambdas are non-null even when the caller passes null, so onPayFailed
        // always takes the callback branch and no dialog is shown through either pay overload.
        pay(
            activity,
            sku,
            customData,
            userName,
            { paidSku: Sku -> paySuccess?.invoke(paidSku) },
            { info: PayFailInfo -> payFail?.invoke(info.sku, info.code, info.message) }
        )
    }

    /**
     * Channel ids are not contiguous. The same values key PlatformRegistry lookups,
     * getPayChannelAppName and isAppInstalled, and channels without a branch there get "" or
     * false.
     */
    const val PAY_CHANNEL_NONE = -1
    const val PAY_CHANNEL_WX = 0//wx
    const val PAY_CHANNEL_ALI = 1//alipay

    const val PAY_CHANNEL_HUAWEI = 5
    const val PAY_CHANNEL_HONOR = 7
    const val PAY_CHANNEL_XIAOMI = 8
    const val PAY_CHANNEL_MOBILE = 14

    const val PAY_CHANNEL_EASY_PAY = 10
    const val PAY_CHANNEL_KUAI_QIAN = 15
    const val PAY_CHANNEL_DOU_GONG = 12
    const val PAY_CHANNEL_HUA_BEI = 18


    /******************* 支付相关设置 ****************************/
    const val SIGN_TYPE_SIGN_ONLY = 0//仅签约
    /**
     * Signing types, kept beside the payment result codes below.
     */
    const val SIGN_TYPE_PAY = 1//签约 + 支付

    // 支付成功
    const val PAY_RESULT_SUCCESS = 0
    /**
     * PayResultHandler turns these codes into user-facing text, falling back to the generic
     * failure text for unknown ones. PAY_RESULT_PARAM_ERROR is reported by login when no platform
     * matches.
     */
    const val PAY_RESULT_OTHER_ERROR = -1//其他错误
    const val PAY_RESULT_USER_CANCEL = -2//支付取消
    const val PAY_RESULT_ORDER_ERROR = -3//查询订单信息失败
    const val PAY_RESULT_NOT_SIGN = -4//未签约
    const val PAY_RESULT_NOT_INSTALL = -10//未安装app
    const val PAY_RESULT_PARAM_ERROR = -99//参数错误

    /**
     * Product kinds, numbered from 1.
     */
    const val SKU_TYPE_DISPOSABLE = 1 //1-一次性
    const val SKU_TYPE_SUBSCRIBE = 2 //2-订阅
    const val SKU_TYPE_CONSUME = 3 //3-消耗型

    // 取消订阅时 退款option
    const val REFUND_OPTION_UNSUBSCRIBE_ONLY = 1 // 仅退订
    /**
     * refund uses the combined option (3) unless the caller passes another one.
     */
    const val REFUND_OPTION_REFUND_ONLY = 2 // 仅退款
    const val REFUND_OPTION_UNSUBSCRIBE_REFUND_BOTH = 3 // 退订和退款都执行

    /**
     * Page keys, kept as constant strings.
     */
    const val PAGE_USER_AGREEMENT = "user_agreement"
    const val PAGE_PRIVACY = "privacy"

    const val REQUEST_CODE_PURCHASE = 61001
    const val REQUEST_CODE_LOGIN = 61002


}
