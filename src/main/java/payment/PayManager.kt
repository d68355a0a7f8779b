package payment

import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * The WeChat payment in progress: the WeChat API it was sent through and where its result goes.
 * The app's WeChat entry activity (RealWXEntryActivity) hands WeChat's answer to [callback].
 */
object PayManager {
    var wxApi: IWXAPI? = null

    var callback: Callback? = null

    fun interface Callback {
        /** @param code 0 paid, -2 cancelled by the user, -1 any other error */
        fun onResult(code: Int)
    }
}
