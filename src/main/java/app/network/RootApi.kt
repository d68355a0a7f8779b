package app.network

import com.product.base.network.BaseResponse
import app.annotation.GET

interface RootApi {
    /**
     * This endpoint gives a full URL where TeamApi uses relative paths.
     */
    @GET("https://api.example/")
    suspend fun fetchRoot(): BaseResponse<Any>
}
