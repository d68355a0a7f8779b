package app.network

import com.product.base.network.BaseResponse
import retrofit2.http.GET

interface RootApi {
    /**
     * The root of RetrofitProvider.BASE_URL ("https://api.example/" by default).
     */
    @GET("/")
    suspend fun fetchRoot(): BaseResponse<Any>
}
