package com.tools.pay

/**
 * The pay SDK's set-up: logging, the pay server's environment, sandbox payments, push, the host
 * app's UI hooks and the ids it already holds (null: the SDK finds them itself).
 */
data class PayConfig(
    val logEnable: Boolean = false,
    val env: Env = Env.RELEASE,
    val isSandbox: Boolean = false,
    val pushConfig: PushConfig? = null,
    val uiBridge: UIBridge? = null,
    val oaid: String? = null,
    val deviceToken: String? = null,
    val appVersionName: String? = null,
)

/** The pay server's environment. */
enum class Env {
    DEBUG,
    RELEASE,
}
