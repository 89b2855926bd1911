/*
 * Builds one Retrofit report service per instance, using an OkHttp client with 10-second timeouts,
 * a User-Agent override and body logging, joined to a Gson converter. Callers use apiService or
 * getApi(), which return the same object.
 */
package com.dalbedex.venusdrama.business.report

import android.os.Build
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ReportHttpInstance {
    @JvmField
    var apiService: ReportHttpService

    fun getApi() = apiService

    init {
        // 创建OkHttpClient
        val okHttpClient = OkHttpClient.Builder()
            .callTimeout(10, TimeUnit.SECONDS) // 整体结束时间
            .connectTimeout(10, TimeUnit.SECONDS) // 连接建立的最大时间
            .readTimeout(10, TimeUnit.SECONDS) // 设置读超时
            .writeTimeout(10, TimeUnit.SECONDS) // 设置写超时
            .retryOnConnectionFailure(true) // 是否直接重试失败的请求
            .apply {
                // 添加拦截器
                addInterceptor(UserAgentInterceptor())
                // This interceptor is added second, so the logger sees the request after the
                // User-Agent header has been replaced.
                addInterceptor(getHttpLoggingInterceptor())
            }
            .build()

        // 创建Retrofit实例
        val retrofit = Retrofit.Builder()
            .baseUrl("https://drama-report.example/") // 设置基础URL
            .addConverterFactory(GsonConverterFactory.create()) // 设置Gson转换器
            .client(okHttpClient) // 设置OkHttpClient
            .build()

        apiService = retrofit.create(ReportHttpService::class.java) // 创建API服务接口的实例
    }

    class UserAgentInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // Build.DEVICE becomes the whole header value, and header() overwrites any User-Agent
            // the request already carries.
            val userAgent = Build.DEVICE;

            // 添加User-Agent到请求头
            val requestWithUserAgent = original.newBuilder()
                .header("User-Agent", userAgent)
                .build()

            return chain.proceed(requestWithUserAgent)
        }
    }

    /**
     * 打印请求和响应日志
     */
    private fun getHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        // BODY level logs the headers and the full request and response bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        return logging
    }

}
