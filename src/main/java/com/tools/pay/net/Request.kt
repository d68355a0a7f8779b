package com.tools.pay.net

import app.config2.RetrofitProvider
import com.tools.pay.entity.CommonPayReq
import com.tools.pay.entity.FunctionalPlan
import com.tools.pay.entity.FunctionalPlanGroup
import com.tools.pay.entity.KuaiQianBindResult
import com.tools.pay.entity.PayOrderStatus
import com.tools.pay.entity.PkgConfig
import com.tools.pay.entity.Sku
import com.tools.pay.entity.StrategyResult
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.User
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.IOException
import model.PushMessage

/**
 * The pay server's client, at RetrofitProvider.BASE_URL. The server answers for the user of this
 * device: the phone account the device is bound to, or its guest user.
 *
 * On failure (no answer, or an error code): calls giving a nullable value give null, lists give an
 * empty list, envelopes carry the server's message or code -1 "net_err", and calls giving an
 * entity throw.
 */
object Request {

    /**
     * The id the server knows this device by, sent as the header "adid" (the phone login client
     * sends the same id, so a login binds this device). Set when the pay SDK starts.
     */
    var deviceId: String = ""

    private var service: Pair<String, PayService>? = null

    private fun service(): PayService {
        val baseUrl = RetrofitProvider.BASE_URL
        service?.let { if (it.first == baseUrl) return it.second }
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("adid", deviceId).build()) }
            .build()
        val created = Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(PayService::class.java)
        service = baseUrl to created
        return created
    }

    private suspend fun <T> call(request: suspend PayService.() -> BaseResponse<T>): BaseResponse<T> =
        try {
            service().request()
        } catch (e: IOException) {
            BaseResponse(Message(-1, "net_err", false), null)
        } catch (e: HttpException) {
            BaseResponse(Message(-1, "net_err", false), null)
        }

    private fun <T> BaseResponse<T>.require(): T =
        result ?: throw IOException("pay server: ${message?.code} ${message?.messageInfo}")

    /** The device's user; null when the server knows no user for it. */
    suspend fun fetchUser(): User? = call { user() }.result

    /** The device's user, registering a guest user for a new device. */
    suspend fun cachedUser(): User? = call { register() }.result

    /** Ends the login of this device (the user becomes the device's guest again). */
    suspend fun clearSession(): Boolean = call { logout() }.result == true

    /** Deletes the phone account this device is logged in with. */
    suspend fun logoutRemote(): Message? = call { unregister() }.message

    suspend fun fetchSkus(page: String?, defaultPage: Boolean?): List<Sku>? = call { skus(page, defaultPage) }.result

    suspend fun querySubscribeInfo(payChannel: Int?): SubscribeInfo? = querySubscribeInfoAll(payChannel).firstOrNull()

    suspend fun querySubscribeInfoAll(payChannel: Int?): List<SubscribeInfo> =
        call { subscribeList(payChannel) }.result ?: emptyList()

    suspend fun querySubscribeList(): List<SubscribeInfo> = querySubscribeInfoAll(null)

    suspend fun cancelSubscribe(payChannel: Int): BaseResponse<Boolean?> =
        call { cancelSubscribe(mapOf("payChannel" to payChannel)) }

    suspend fun cancelSubscribeBySubId(agreementId: Long): BaseResponse<Boolean?> =
        call { cancelSubscribe(mapOf("agreementId" to agreementId)) }

    suspend fun createSkuPayOrder(skuId: String?, customData: Map<String, Any>?, userName: String?): BaseResponse<CommonPayReq> =
        createOrder(skuId, userName, null, customData)

    suspend fun createOrder(skuId: String?, userName: String?, payChannel: Int?, customData: Map<String, Any>?): BaseResponse<CommonPayReq> =
        call {
            createOrder(mapOf("skuId" to skuId, "userName" to userName, "payChannel" to payChannel, "customData" to customData))
        }

    suspend fun refund(payOrderId: String?, channel: Int, refundOptions: Int): BaseResponse<Any?> =
        call { refund(mapOf("payOrderId" to payOrderId, "payChannel" to channel, "refundOptions" to refundOptions)) }

    suspend fun queryPayOrderStatus(payOrderId: String?): PayOrderStatus = call { orderStatus(payOrderId) }.require()

    suspend fun fetchPayStatus(payOrderId: String?): PayOrderStatus? = call { orderStatus(payOrderId) }.result

    suspend fun queryFunctionalPlan(): FunctionalPlan = call { plan() }.require()

    suspend fun queryFunctionalPlanGroup(): FunctionalPlanGroup = call { planGroup() }.require()

    suspend fun queryPkgConfig(): PkgConfig = call { pkgConfig() }.require()

    suspend fun querySubscribeRecord(): List<SubscribeRecord> = call { subscribeRecords() }.result ?: emptyList()

    suspend fun addVipDay(name: String?, pwd: String?): Boolean =
        call { addVipDay(mapOf("name" to name, "pwd" to pwd)) }.result == true

    suspend fun clearVip(): BaseResponse<Boolean?>? = call { clearVip() }

    suspend fun queryStrategy(): StrategyResult? = call { strategy() }.result

    /** The message centre's messages, newest first; empty when the server can't be reached. */
    suspend fun queryMessages(): List<PushMessage> = call { messages() }.result ?: emptyList()

    /** One message of the message centre (the server marks it read for this user); null if not found. */
    suspend fun queryMessage(id: String): PushMessage? = call { message(id) }.result

    /** How many messages this user hasn't read; 0 when the server can't be reached. */
    suspend fun queryUnreadCount(): Int = call { unreadCount() }.result ?: 0

    suspend fun bindKuaiQianCard(
        bankId: String?,
        cardHolderName: String?,
        cardHolderId: String?,
        phoneNo: String?,
        cardType: String?,
        customerId: String?,
    ): KuaiQianBindResult? = call {
        bindKuaiQianCard(
            mapOf(
                "bankId" to bankId, "cardHolderName" to cardHolderName, "cardHolderId" to cardHolderId,
                "phoneNo" to phoneNo, "cardType" to cardType, "customerId" to customerId
            )
        )
    }.result
}

internal interface PayService {
    @POST("/pay/user/register")
    suspend fun register(): BaseResponse<User>

    @GET("/pay/user")
    suspend fun user(): BaseResponse<User>

    @POST("/pay/user/logout")
    suspend fun logout(): BaseResponse<Boolean>

    @POST("/pay/user/unregister")
    suspend fun unregister(): BaseResponse<Boolean>

    @GET("/pay/skus")
    suspend fun skus(@Query("page") page: String?, @Query("defaultPage") defaultPage: Boolean?): BaseResponse<List<Sku>>

    @GET("/pay/plan")
    suspend fun plan(): BaseResponse<FunctionalPlan>

    @GET("/pay/plan/group")
    suspend fun planGroup(): BaseResponse<FunctionalPlanGroup>

    @GET("/pay/pkg/config")
    suspend fun pkgConfig(): BaseResponse<PkgConfig>

    @GET("/pay/strategy")
    suspend fun strategy(): BaseResponse<StrategyResult>

    @POST("/pay/order/create")
    suspend fun createOrder(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<CommonPayReq>

    @GET("/pay/order/status")
    suspend fun orderStatus(@Query("payOrderId") payOrderId: String?): BaseResponse<PayOrderStatus>

    @POST("/pay/order/refund")
    suspend fun refund(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Any?>

    @GET("/pay/subscribe/list")
    suspend fun subscribeList(@Query("payChannel") payChannel: Int?): BaseResponse<List<SubscribeInfo>>

    @POST("/pay/subscribe/cancel")
    suspend fun cancelSubscribe(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Boolean?>

    @GET("/pay/subscribe/records")
    suspend fun subscribeRecords(): BaseResponse<List<SubscribeRecord>>

    @POST("/pay/vip/add-day")
    suspend fun addVipDay(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Boolean?>

    @POST("/pay/vip/clear")
    suspend fun clearVip(): BaseResponse<Boolean?>

    @GET("/pay/message/list")
    suspend fun messages(): BaseResponse<List<PushMessage>>

    @GET("/pay/message/detail")
    suspend fun message(@Query("id") id: String): BaseResponse<PushMessage>

    @GET("/pay/message/unread")
    suspend fun unreadCount(): BaseResponse<Int>

    @POST("/pay/kuaiqian/bind")
    suspend fun bindKuaiQianCard(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<KuaiQianBindResult>
}
