package com.tools.pay.platform

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.AuthCodeListener
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.Reporter
import com.tools.pay.net.Request
import com.tools.pay.utils.Logger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import payment.PayManager

/**
 * WeChat (channel 0), through the WeChat OpenSDK. Payment: the pay server creates the order, WeChat
 * takes it, and WeChat's answer comes back through the app's WeChat entry activity
 * (RealWXEntryActivity) to PayManager.callback. Auth codes come back the same way.
 */
object PlatformQueryHandler : IPlatform {
    override val payChannel: Int
        get() = PaySdk.PAY_CHANNEL_WX

    var authCodeListener: AuthCodeListener? = null

    fun requestAuthCode(wxAppId: String) {
        val api = WXAPIFactory.createWXAPI(PaySdk.context, wxAppId, false)
        if (!api.isWXAppInstalled) {
            authCodeListener?.onError(PaySdk.PAY_RESULT_NOT_INSTALL, PaySdk.context.getString(R.string.pay_sdk_failed_not_install, PaySdk.getPayChannelAppName(payChannel)))
            authCodeListener = null
            return
        }
        api.registerApp(wxAppId)
        PayManager.wxApi = api
        api.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "pay_sdk"
        })
    }

    /** WeChat's auth code, as the entry activity received it. */
    fun onAuthCode(code: String) {
        authCodeListener?.onAuthCode(code)
        authCodeListener = null
    }

    /** The pay server offers no WeChat login. */
    override fun login(request: LoginRequest, listener: LoginListener?) {
        listener?.onError(PaySdk.PAY_RESULT_PARAM_ERROR, "", PaySdk.context.getString(R.string.pay_sdk_not_support_login))
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        MainScope().launch {
            val order = Request.createSkuPayOrder(request.sku.id, request.customData, request.userName)
            val req = order.result
            if (req?.payOrderId.isNullOrEmpty()) {
                Reporter.onEvent("pay_wx_order_error")
                callback.onFail(PaySdk.PAY_RESULT_ORDER_ERROR, null, order.message)
                return@launch
            }
            val api = WXAPIFactory.createWXAPI(PaySdk.context, req!!.appId, false)
            if (!api.isWXAppInstalled) {
                callback.onFail(PaySdk.PAY_RESULT_NOT_INSTALL)
                return@launch
            }
            api.registerApp(req.appId)
            PayManager.wxApi = api
            PayManager.callback = PayManager.Callback { code ->
                PayManager.callback = null
                Logger.d("wx pay result $code")
                when (code) {
                    PaySdk.PAY_RESULT_SUCCESS -> callback.onSuccess()
                    PaySdk.PAY_RESULT_USER_CANCEL -> callback.onFail(PaySdk.PAY_RESULT_USER_CANCEL)
                    else -> callback.onFail(PaySdk.PAY_RESULT_OTHER_ERROR)
                }
            }
            val sent = api.sendReq(PayReq().apply {
                appId = req.appId
                partnerId = req.partnerId
                prepayId = req.prepayId
                nonceStr = req.nonceStr
                timeStamp = req.timeStamp
                packageValue = req.packageValue
                sign = req.sign
            })
            // WeChat refuses an order it can't take (e.g. no app id or signature): it never answers.
            if (!sent) {
                PayManager.callback = null
                callback.onFail(PaySdk.PAY_RESULT_ORDER_ERROR, null, order.message)
            }
        }
    }
}
