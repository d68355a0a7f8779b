package app.login

import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit interface whose two suspending POST calls, one-key login and login SMS, share the same
 * query parameters, body type and result type; the leading slash makes each path resolve from the
 * host root, dropping any base URL path.
 */
interface LoginApi {

    @POST("/api/v1/user/login")
    suspend fun loginOneKey(
        @Query("pkg") pkg:String,
        @Query("tk") tk:String,
        @Query("os") os:String,
        @Query("type") type:Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean

    @POST("/api/v1/user/send/login/sms")
    suspend fun sendLoginSms(
        @Query("pkg") pkg:String,
        @Query("tk") tk:String,
        @Query("os") os:String,
        @Query("type") type:Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean

}
