package com.tools.pay.net

/**
 * Envelope of every answer of the pay server: {"message": {...}, "result": ...}.
 */
data class BaseResponse<T>(val message: Message?, val result: T?)
