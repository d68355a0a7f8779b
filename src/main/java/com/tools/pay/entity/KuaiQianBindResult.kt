package com.tools.pay.entity

/**
 * Where to bind the card: the bank's page and the signature posted to it.
 */
data class KuaiQianBindResult(val bindCardUrl: String?, val sign: String)
