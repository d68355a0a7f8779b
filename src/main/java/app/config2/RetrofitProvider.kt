package app.config2

import android.util.Log
import app.base.AppFlags
import app.config.ConfigHolder
import app.config.ConfigInterceptor
import app.config.ConfigLogger
import app.config.ConfigNetworkLogger
import app.helper2.OkHelper
import app.params.LogParams
import com.quarolia.truetimecamera.base.network.exception.StatusCodeException
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object RetrofitProvider {

    /**
     * Keyed by BASE_URL, so the map holds one Retrofit for each base URL that has been in use.
     */
    private val clientCache: Lazy<MutableMap<String, Retrofit>> = lazy { ConcurrentHashMap<String, Retrofit>() }

    /**
     * The one base URL of the back ends the app calls: its own team server here; the pay server's
     * client (com.tools.pay.net.Request) reads it too. The system property "app.baseUrl"
     * overrides the default, and so does setting this field before the requests, e.g. to a
     * replacement server on this machine: "http://127.0.0.1:8080".
     */
    var BASE_URL: String = System.getProperty("app.baseUrl") ?: "https://api.example"

    var handler: (StatusCodeException) -> Unit = {}

    /**
     * The check inside the lock stops two threads that both saw no entry from each building a
     * client.
     */
    fun getRetrofit(): Retrofit {
        val url = BASE_URL
        clientCache.value[url]?.let { return it }
        synchronized(this) {
            // The entry is read or written under the lock and is never removed.
            return clientCache.value.getOrPut(url) { createRetrofit(url) }
        }
    }

    private fun createRetrofit(url: String): Retrofit {
        val application = OkHelper.application
        val httpDns = hashSetOf(getDomainParam(url))
        val timeOut: Long? = 15L
        val logParams = LogParams(true, "Watermark_Encryption")

        val builder = OkHttpClient.Builder()
        //添加超时时间
        timeOut?.let {
            builder.connectTimeout(it, TimeUnit.SECONDS)
            builder.readTimeout(it, TimeUnit.SECONDS)
            builder.writeTimeout(it, TimeUnit.SECONDS)
        }
        //添加加密拦截器
        builder.addInterceptor(ConfigHolder(httpDns, logParams, null))
        // 添加日志
        if (logParams.useDefaultLog) {
            ConfigLogger.log(logParams.tag, "addNetworkInterceptor")
            builder.addInterceptor(ConfigInterceptor(ConfigNetworkLogger(logParams)))
        }
        // This is still the builder, so the debug logger added below runs after all the other
        // interceptors.
        val okHttpClient = builder.addInterceptor(DefaultInterceptor())
        if (AppFlags.DEBUG_LOG) {
            val httpLoggingInterceptor = HttpLoggingInterceptor { Log.d(logParams.tag, it) }.apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            okHttpClient.addInterceptor(httpLoggingInterceptor)
        }

        val client = okHttpClient.build()
        return Retrofit.Builder().baseUrl(url).client(client).addConverterFactory(GsonConverterFactory.create()).build()
    }

    /**
     * 获取URL中的主机名
     */
    private fun getDomainParam(url: String): String {
        //如果URL是http://192.168.1.197:8080/xxx/这种形式
        //https://网易.com/api/v1/
        val startIndex = url.indexOf("//") + 2
        val endIndex = url.indexOf("/", startIndex)
        val indexOf: Int = url.indexOf(":", startIndex)
        return if (indexOf != -1) {
            url.substring(startIndex, indexOf)
        } else if (endIndex != -1) {
            url.substring(startIndex, endIndex)
        } else {
            url.substring(startIndex, url.length)
        }
    }

}
