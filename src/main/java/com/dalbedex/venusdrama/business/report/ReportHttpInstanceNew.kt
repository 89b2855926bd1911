/*
 * Builds one Retrofit proxy for ReportHttpService over an OkHttp client with ten-second limits and
 * two interceptors. Each request first gets its User-Agent and authorization headers, then reaches
 * the logger, so the log shows those headers with the token masked.
 */
package com.dalbedex.venusdrama.business.report

import android.os.Build
import com.dalbedex.venusdrama.utils.UserManager
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ReportHttpInstanceNew {

    @JvmField
    var apiService: ReportHttpService

    constructor() {
        // callTimeout bounds the whole call, including retries after a connection failure, while
        // the other three limits apply to single phases.
        val okBuilder = OkHttpClient.Builder()
            .callTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .apply {
                // Application interceptors run in the order they are added, so this one must come
                // before the logger or the logged requests would lack these headers.
                addInterceptor(UserAgentInterceptor())
                addInterceptor(HttpLoggingInterceptor().apply {
                    // HEADERS level logs no body, so phone numbers, codes and tokens in bodies stay
                    // out of the log. It logs every header, so the token would be printed without this.
                    level =  HttpLoggingInterceptor.Level.HEADERS
                    redactHeader("authorization")
                })
            }
            .build()
        // The base URL comes from the report.base.url system property, with the literal as
        // fallback, and every service path is resolved relative to it.
        apiService = Retrofit.Builder()
            .baseUrl(System.getProperty("report.base.url", "https://report.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okBuilder)
            .build()
            .create(ReportHttpService::class.java)
    }

    fun getApi(): ReportHttpService {
        return apiService
    }

    class UserAgentInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()
            builder.header("User-Agent", Build.DEVICE)
            // addHeader appends rather than replaces, unlike header() above, so an authorization
            // header already on the request would be sent twice.
            builder.addHeader("authorization", UserManager.getToken())
            return chain.proceed(builder.build())
        }
    }
}
