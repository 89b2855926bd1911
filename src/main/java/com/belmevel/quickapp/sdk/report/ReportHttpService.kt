package com.belmevel.quickapp.sdk.report

import androidx.annotation.Keep
import com.belmevel.quickapp.sdk.entity.ListDTO
import com.belmevel.quickapp.sdk.entity.NHUpdateVisitTime
import com.belmevel.quickapp.sdk.entity.NhAppLogin
import com.belmevel.quickapp.sdk.entity.NhSimpleVideoList
import com.belmevel.quickapp.sdk.entity.NhUserBean
import com.belmevel.quickapp.sdk.entity.NhVipConfig
import com.belmevel.quickapp.sdk.entity.PosterBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 上报网络框架
 */
@Keep
interface ReportHttpService {
    /**
     * 登录
     */
    @POST("sdkLogin")
    fun appLogin(@Body data: NhAppLogin): Call<ReportResponse<NhUserBean>>

    /**
     * 查询海报列表
     */
    @GET("/api/poster/posterList")
    fun getPosterList(@Query("posterType") type: Int): Call<ReportResponse<List<PosterBean>>>

    /**
     * 回看记录列表
     */
    @GET("video/start/videoRecord")
    fun getStartVisitRecord(@Query("ua") ua: String, @Query("oaid") oaid: String): Call<ReportResponse<ListDTO>>

    /**
     * 根据剧集ID查询剧集
     */
    @GET("video/app/videoGroupInfoVo")
    fun simpleVideoList(@Query("videoGroupId") videoGroupId: String): Call<ReportResponse<NhSimpleVideoList>>

    /**
     * 获取剧集列表
     */
    @GET("video/groupList")
    fun getGroupList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("title") title: String?
    ): Call<ReportResponse<ListDTO>>

    /**
     * 获取用户回看列表
     */
    @GET("video/visitRecord")
    fun VisitRecord(): Call<ReportResponse<List<ListDTO>>>

    /**
     * 回看上报
     */
    @POST("video/updateVisitTime")
    fun UpdateVisitTime(@Body data: NHUpdateVisitTime): Call<ReportResponse<Boolean>>

    /**
     * VIP配置列表
     */
    @GET("/api/vip/config/list/new")
    fun getVipConfig(): Call<ReportResponse<NhVipConfig>>

    /**
     * 热门剧集列表
     */
    @GET("/api/video/hot/groupList")
    fun getHotGroupList(): Call<ReportResponse<List<ListDTO>>>

    /**
     * 获取用户信息
     */
    @GET("user/getUserInfo")
    fun getUserById(): Call<ReportResponse<NhUserBean>>

    /**
     * 单剧历史记录
     */
    @GET("video/videoHistory")
    fun VideoHistory(@Query("videoGroupId") videoGroupId: String): Call<ReportResponse<ListDTO>>
}
