package app.config

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request and its answer: method and URL, then status code and time taken.
 */
class ConfigInterceptor(private val logger: ConfigNetworkLogger) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logger.log("--> ${request.method} ${request.url}")
        val start = System.nanoTime()
        val response = chain.proceed(request)
        logger.log("<-- ${response.code} ${request.url} (${(System.nanoTime() - start) / 1_000_000}ms)")
        return response
    }
}
