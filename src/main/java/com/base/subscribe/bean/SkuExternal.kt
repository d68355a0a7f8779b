package com.base.subscribe.bean

import com.google.gson.Gson

/**
 * The display extras a product carries in its external JSON text: the countdown interval in
 * hours (0 = no countdown), the pay button's corner tag and its text.
 */
class SkuExternal {
    var interval: Int = 0
    var btnTag: String? = null
    var btnText: String? = null

    /** A product without a countdown interval. */
    val isNotTimerSku: Boolean
        get() = interval <= 0

    companion object {
        /** Reads the extras of a product; null when it has none or they cannot be read. */
        fun parse(external: String?): SkuExternal? {
            if (external.isNullOrBlank()) return null
            return try {
                Gson().fromJson(external, SkuExternal::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
