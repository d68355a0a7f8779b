package com.tools.pay.net

/**
 * The pay server's verdict on a call: code 200 is success; messageInfo carries the reason, e.g.
 * "H4043" (already VIP), "H3017" (bind failure), or "net_err" with code -1 when no answer came.
 */
data class Message(val code: Int, val messageInfo: String?, val isSuccess: Boolean)
