/*
 * Receives WeChat SDK callbacks for login and payment and then closes itself. Both onCreate and
 * onNewIntent pass the intent to PayManager.wxApi. If wxApi is null, no callback arrives and the
 * activity stays open. onResp routes on the response type: type 1 hands a successful auth code to
 * PlatformQueryHandler, and type 5 maps the error code to a result for PayManager.callback.
 */
package com.tools.pay.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.pay.Reporter
import com.tools.pay.platform.PlatformQueryHandler
import com.tools.pay.utils.Logger
import payment.PayManager

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PayManager.wxApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the newest delivery.
        setIntent(intent)
        PayManager.wxApi?.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null) when (resp.type) {
            // 微信登录
            1 -> {
                Logger.d("handleWxResponse errCode ${resp.errCode}")
                // Only a SendAuth response with ERR_OK hands on the auth code. Cancel and other
                // errors are dropped without a callback.
                if (resp is SendAuth.Resp) when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> PlatformQueryHandler.onAuthCode(resp.code)

                    BaseResp.ErrCode.ERR_USER_CANCEL -> {}
                }
            }

            // 微信支付
            5 -> PayManager.callback?.apply {
                // ERR_OK gives 0 and ERR_USER_CANCEL gives -2. An unlisted code such as 3 gives -1
                // and reports "pay_wx_fail_3".
                val code = when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> 0.also {
                        Reporter.onEvent("pay_wx_suc")
                    }

                    BaseResp.ErrCode.ERR_USER_CANCEL -> (-2).also {
                        Reporter.onEvent("pay_wx_cancel")
                    }

                    else -> (-1).also {
                        Reporter.onEvent("pay_wx_fail_${resp.errCode}")
                    }
                }
                onResult(code)
            }
        }
        // Runs after every response, including null ones and unknown types, so this screen never
        // lingers after a reply.
        finish()
    }

    /**
     * Requests from WeChat are ignored, and unlike responses they do not finish the activity.
     */
    override fun onReq(req: BaseReq?) {

    }
}
