/*
 * Declares the report, login, account and payment endpoints that Retrofit turns into suspend calls
 * on the client built in ReportHttpInstanceNew. Each call either posts a request bean as a JSON
 * body or passes query parameters. It returns the raw retrofit Response, so callers check the HTTP
 * status themselves. Gson parses the body into a ReportResponse envelope whose data type differs
 * per endpoint.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep
import com.dalbedex.venusdrama.bean.UpdateBean
import com.dalbedex.venusdrama.bean.UserBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Kept from shrinking because Retrofit reads these method annotations by reflection when it
 * creates the proxy.
 */
@Keep
interface ReportHttpService {

    //上报用户信息
    @POST("playletapi/aiia/user/add")
    suspend fun addNewUser(@Body newUser: NewUser):  Response<ReportResponse<NewUserResponseBody>>

    //上报启动
    @POST("api/aiaa/start")
    suspend fun dramUa2(@Body dramaUAPlay: DramaUAPlay):  Response<ReportResponse<ChannelBean>>
    /**
     * Takes the same DramaUAPlay body as dramUa2 but posts it to another path and yields only a
     * Boolean instead of a ChannelBean.
     */
    @POST("playletapi/aiia/dtamahistory/start")
    suspend fun dramUa(@Body dramaUAPlay: DramaUAPlay):  Response<ReportResponse<Boolean>>

    //上报视频观看时长
    @POST("api/aiaa/dtamahistory/add")
    suspend fun dramaPlay(@Body dramaPlay: DramaPlay):  Response<ReportResponse<Boolean>>

    //上报广告观看时长
    @POST("api/aiaa/dramaaddata/add")
    suspend fun dramaAdPlay(@Body dramaAdPlay: DramaAdPlay):  Response<ReportResponse<Boolean>>

    //上报行为日志
    @POST("api/aiaa/behavior/log")
    suspend fun behaviorLog(@Body behaviorLog: BehaviorLog):  Response<ReportResponse<Boolean>>

    //上报区域可见配置
    @POST("api/aiaa/area/visible")
    suspend fun configVisible2(@Body areaVisible: AreaVisible):  Response<ReportResponse<Boolean>>


    //获取可见配置
    @GET("config/visible")
    suspend fun configVisible():  Response<ReportResponse<Boolean>>

    //获取验证码
    @GET("api/generateCode")
    suspend fun generateCode(@Query("telephone") telephone: String):  Response<ReportResponse<Boolean>>


    //登陆获取token
     @POST("api/appLogin")
    suspend fun smsLogin(@Body smsLogin: SmsLogin):  Response<ReportResponse<UserBean>>


    //获取用户信息
    @GET("api/user/getUserInfo")
    suspend fun getUserById():  Response<ReportResponse<UserBean>>

    //获取版本信息
    @GET("api/app/version/newest")
    suspend fun versionNewest(@Query("appVersion") appVersion: String, @Query("packageName") packageName: String):  Response<ReportResponse<UpdateBean>>

    //删除账号
    @GET("api/user/cancel")
    suspend fun userCancel():  Response<ReportResponse<Boolean>>


    //支付宝支付并签约
    @GET("api/app/recharge/alipay/payAndSign")
    suspend fun payAndSign(@Query("appVipConfigId")appVipConfigId: String):  Response<ReportResponse<AliPayAndSign>>


}
