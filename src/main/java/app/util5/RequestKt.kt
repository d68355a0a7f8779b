package app.util5

import app.util4.AppUtils
import com.product.base.network.BaseResponse
import i9.a0_2

fun flowWithRetry(block: suspend a0_2.() -> Any?, retries: Int = 0): l9.p_2 {
    var flow: l9.e_2<Any?> = l9.b0_2<Any?>(RequestFlowBody(block, false, null))
    if (retries > 0) {
        val count = retries.toLong()
        require(count > 0L) { "Expected positive amount of retries, but had $count" }
        flow = l9.u_2(flow, l9.t_2(count, l9.s_2(null), null))
    }
    return l9.p_2(flow, RequestFlowCatch(null))
}

fun createStateFlow(): l9.e0_2<ApiResult<Any?>> =
    l9.f0_2.a(ApiResult.LoadStateSuccess(null))

fun a0_2.launchForResult(
    block: suspend a0_2.() -> Any?,
    callback: (ApiResult<Any>) -> Unit
) {
    AppUtils.start(this,
        n9.s_2.a.plus(CallbackHandler(callback))
    ) {
        val result = block() ?: throw NullDataException()
        callback(ApiResult.Success(result))
    }
}

fun a0_2.launchForResponse(
    block: suspend a0_2.() -> BaseResponse<Any?>,
    callback: (ApiResult<Any>) -> Unit
) {
    AppUtils.start(this,
        n9.s_2.a.plus(MyTeamBinding(callback))
    ) {
        val response = block()
        if (response.isSuccess) {
            callback(ApiResult.Success(response.result))
        } else {
            throw RequestException(response.code.toString())
        }
    }
}
