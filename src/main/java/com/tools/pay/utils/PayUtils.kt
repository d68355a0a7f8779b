package com.tools.pay.utils

import android.os.Build

/** Which phone makers' own billing this device can use. */
object PayUtils {
    fun isSupportHuaweiPay(): Boolean = Build.MANUFACTURER.equals("huawei", ignoreCase = true)

    fun isSupportHonorPay(): Boolean = Build.MANUFACTURER.equals("honor", ignoreCase = true)
}
