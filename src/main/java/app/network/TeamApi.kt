package app.network

import com.product.base.network.BaseResponse
import com.quarolia.truetimecamera.network.entity.ShareInfo
import com.quarolia.truetimecamera.network.entity.TeamUserInfo
import com.quarolia.truetimecamera.network.request.JoinTeamRequest
import com.quarolia.truetimecamera.network.request.LoginRequest
import com.quarolia.truetimecamera.network.request.UploadRequest
import com.quarolia.truetimecamera.team.PhotosInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every call suspends and returns its payload wrapped in a BaseResponse. The paths are relative,
 * as in RootApi. In listPhotos the parameter page is sent under the query name curPage,
 * because the annotation names, not the Kotlin names, set the request. removeMember's body maps
 * keys to Long values, while updateUser and updateTeam take String values.
 */
interface TeamApi {

    // 登陆接口
    @POST(value = "/api/timecamera/user/login")
    suspend fun login(@Body request: LoginRequest): BaseResponse<TeamUserInfo>

    // 登出接口
    @POST(value = "/api/timecamera/user/logout")
    suspend fun logout(): BaseResponse<Unit>

    // 更新用户信息
    @POST(value = "/api/timecamera/user/update")
    suspend fun updateUser(@Body request: Map<String, String>): BaseResponse<Any>

    // 获取用户信息
    @GET(value = "/api/timecamera/user/info")
    suspend fun getUserInfo(): BaseResponse<TeamUserInfo>


    // 退出团队接口
    @POST(value = "/api/timecamera/team/member/quit")
    suspend fun quitTeam(): BaseResponse<Unit>

    // 加入团队
    @POST(value = "/api/timecamera/team/member/join")
    suspend fun joinTeam(@Body request: JoinTeamRequest): BaseResponse<Unit>

    // 移除团队成员
    @POST(value = "/api/timecamera/team/member/remove")
    suspend fun removeMember(@Body request: Map<String, Long>): BaseResponse<Any>

    // 获取团队分享信息
    @GET(value = "/api/timecamera/team/share")
    suspend fun getShareInfo(): BaseResponse<ShareInfo>

    // 更新团队
    @POST(value = "/api/timecamera/team/update")
    suspend fun updateTeam(@Body request: Map<String, String>): BaseResponse<Any>

    // 获取团队照片
    @GET(value = "/api/timecamera/team/photo/list")
    suspend fun listPhotos(
        @Query("ts") ts: Long,
        @Query("curPage") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<PhotosInfo>

    // 上传团队照片
    @POST(value = "/api/timecamera/team/photo/upload")
    suspend fun uploadPhoto(@Body request: UploadRequest): BaseResponse<Unit>
}
