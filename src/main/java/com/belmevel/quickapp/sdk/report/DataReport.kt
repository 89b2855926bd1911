/*
 * Exposes the report endpoints through one app-wide singleton that forwards each call to a single
 * shared ReportHttpInstance. Every method only builds a Retrofit Call. Nothing goes over the
 * network until the caller executes or enqueues it, and each Call can run once, so a retry needs
 * clone().
 */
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

/**
 * Keeps the object and its methods from being removed when code is minified.
 */
@Keep
object DataReport {

    /**
     * Created when the object is first accessed, so the client and service are built once.
     */
    private val httpInstance = ReportHttpInstance()

    val TAG = "DataReport"

    fun UpdateVisitTime(data: NHUpdateVisitTime): Call<ReportResponse<Boolean>> = httpInstance.api.UpdateVisitTime(data)

    fun VisitRecord(): Call<ReportResponse<List<ListDTO>>> = httpInstance.api.VisitRecord()

    /**
     * Page size is fixed at 10, pageNum is passed as given, and Retrofit leaves a null title out
     * of the query.
     */
    fun getGroupList(pageNum: Int, title: String?): Call<ReportResponse<ListDTO>> = httpInstance.api.getGroupList(pageNum, 10, title)

    fun getHotGroupList(): Call<ReportResponse<List<ListDTO>>> = httpInstance.api.getHotGroupList()

    fun getPosterList(posterType: Int): Call<ReportResponse<List<PosterBean>>> = httpInstance.api.getPosterList(posterType)

    fun getStartVisitRecord(ua: String, oaid: String): Call<ReportResponse<ListDTO>> = httpInstance.api.getStartVisitRecord(ua, oaid)

    fun getToken(data: NhAppLogin): Call<ReportResponse<NhUserBean>> = httpInstance.api.appLogin(data)

    fun getUserById(userId: String?): Call<ReportResponse<NhUserBean>> = httpInstance.api.getUserById()

    fun getVipConfig(): Call<ReportResponse<NhVipConfig>> = httpInstance.api.getVipConfig()

    fun simpleVideoList(videoGroupId: String, userId:String): Call<ReportResponse<NhSimpleVideoList>> = httpInstance.api.simpleVideoList(videoGroupId)

    fun videoHistory(videoGroupId: String, userId: String):Call<ReportResponse<ListDTO>> = httpInstance.api.VideoHistory(videoGroupId)
    val ERROR_VALUE = -1
}
