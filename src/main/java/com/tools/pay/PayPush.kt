package com.tools.pay

import android.content.Context
import com.tools.pay.utils.Logger
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

/** The pay SDK's push messages, through Umeng push. */
object PayPush {
    var messageHandler: PushMessageHandler? = null

    fun init(context: Context, appKey: String, messageSecret: String, handler: PushMessageHandler?) {
        messageHandler = handler
        UMConfigure.init(context, appKey, null, UMConfigure.DEVICE_TYPE_PHONE, messageSecret)
        PushAgent.getInstance(context).register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                Logger.d("push registered $deviceToken")
            }

            override fun onFailure(errCode: String, errDesc: String) {
                Logger.d("push register failed $errCode $errDesc")
            }
        })
    }
}

/** The host app's handling of a push message. */
fun interface PushMessageHandler {
    fun onMessage(context: Context, message: String)
}

/** The host app's own WeChat handling, handed to the pay SDK through UIBridge. */
interface WXHandler
