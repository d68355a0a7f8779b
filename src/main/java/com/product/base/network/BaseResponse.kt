package com.product.base.network

/**
 * Envelope of every answer of the app's server: {"code", "result", "serverTime"}. Code 200 is
 * success.
 */
class BaseResponse<out T>(
    val code: Int,
    val result: T?,
    val serverTime: Long
) {
    val isSuccess: Boolean
        get() = code == 200
}
