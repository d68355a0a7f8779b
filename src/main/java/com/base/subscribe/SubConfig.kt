package com.base.subscribe

import androidx.annotation.StyleRes
import com.base.subscribe.bean.HonorInitConfig
import com.tools.pay.Env
import com.tools.pay.PushConfig

/**
 * The subscription library's set-up (SubInitManager.init): the report SDK's token, debug switch,
 * app version, pay server environment, push and Honor set-up (null: none), whether paying needs a
 * login first, and the theme of its pages.
 */
data class SubConfig(
    val baseTk: String,
    val isDebug: Boolean,
    val versionCode: Int,
    val env: Env = Env.RELEASE,
    val pushConfig: PushConfig? = null,
    val honorInitConfig: HonorInitConfig? = null,
    var isForceLoginPay: Boolean = true,
    @StyleRes val themeRes: Int = 0,
)
