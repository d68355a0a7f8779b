package com.tools.pay.platform

import android.app.Activity
import android.content.Context
import com.tools.pay.LoginListener
import com.tools.pay.entity.Sku
import com.tools.pay.net.Message

/** One pay channel: its login and its payment. */
interface IPlatform {
    val payChannel: Int

    fun init(context: Context) {}

    /** Loads the channel's own product data into the SKUs of this channel, where it has any. */
    suspend fun configureSkus(autoQueryThirdSku: Boolean, skus: List<Sku>) {}

    fun login(request: LoginRequest, listener: LoginListener?)

    fun pay(request: PayRequest, payCallback: PayCallback)
}

/** A login: Alipay needs the activity, WeChat the app id. */
data class LoginRequest(val activity: Activity? = null, val wxAppId: String? = null)

data class PayRequest(
    val activity: Activity?,
    val sku: Sku,
    val customData: Map<String, Any>?,
    val userName: String?,
)

/** The end of a payment on a platform. */
interface PayCallback {
    fun onSuccess()

    /**
     * @param code PaySdk.PAY_RESULT_* or the platform's own code
     * @param errorText the text to show; null: the text of the code
     * @param message the pay server's message, if it answered
     */
    fun onFail(code: Int, errorText: String? = null, message: Message? = null)
}
