package app.config2

import com.quarolia.truetimecamera.base.network.exception.StatusCodeException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns an HTTP status outside 2xx into a StatusCodeException carrying the status code, so the
 * caller's error mapping (PayUtils2.mapException) hands it to RetrofitProvider.handler.
 */
class DefaultInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            response.close()
            throw StatusCodeException(response.code, response.message)
        }
        return response
    }
}
