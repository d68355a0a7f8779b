package com.tools.pay

import android.content.Context
import com.tools.pay.platform.Alipay
import com.tools.pay.platform.Huawei
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.KuaiQianPlatform
import com.tools.pay.platform.PlatformQueryHandler

/**
 * The pay channels by PaySdk.PAY_CHANNEL_*: WeChat, Alipay, Huawei and KuaiQian from init on;
 * Honor once PaySdk.initHonor has run.
 */
object PlatformRegistry {
    val platforms: MutableMap<Int, IPlatform> = LinkedHashMap()

    fun init(context: Context) {
        listOf(PlatformQueryHandler, Alipay, Huawei, KuaiQianPlatform).forEach { register(context, it) }
    }

    fun register(context: Context, platform: IPlatform) {
        platform.init(context)
        platforms[platform.payChannel] = platform
    }

    fun getPlatform(payChannel: Int): IPlatform? = platforms[payChannel]
}
