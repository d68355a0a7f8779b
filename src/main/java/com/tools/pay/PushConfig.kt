/*
 * Holds push credentials and an optional message handler that defaults to null.
 */
package com.tools.pay

data class PushConfig(
    val appKey: String,
    val messageSecret: String,
    val pushMessageHandler: PushMessageHandler? = null,
)
