package com.tools.pay

import com.tools.pay.entity.Sku
import com.tools.pay.net.Message

/** A failed payment: the product, the result code (PaySdk.PAY_RESULT_*), the text and the server's message. */
data class PayFailInfo(val sku: Sku, val code: Int, val message: String, val serverMessage: Message?)
