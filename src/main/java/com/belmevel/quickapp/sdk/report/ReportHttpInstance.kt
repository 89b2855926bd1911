/*
 * Builds the HTTP stack behind the report calls: one OkHttp client with 10-second limits, a
 * header-adding interceptor and body logging, wrapped by Retrofit into a ReportHttpService. All
 * setup runs in the constructor, so api is usable as soon as an instance exists.
 */
package com.belmevel.quickapp.sdk.report

import android.os.Build
import com.belmevel.quickapp.sdk.weight.NhSPManager
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 上报网络框架
 */
class ReportHttpInstance {

	private var apiService: ReportHttpService

	val api: ReportHttpService
		get() = apiService

	init {
		// HTTP/1.1 only; callTimeout caps the whole call, retries included, at 10 seconds.
		val client = OkHttpClient.Builder()
			.protocols(Collections.singletonList(Protocol.HTTP_1_1))
			.callTimeout(10, TimeUnit.SECONDS)
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(10, TimeUnit.SECONDS)
			.writeTimeout(10, TimeUnit.SECONDS)
			.retryOnConnectionFailure(true)
		client.addInterceptor(UserAgentInterceptor())
		// Added after UserAgentInterceptor, so logged requests show the added headers.
		client.addInterceptor(HttpLoggingInterceptor().apply {
			level = HttpLoggingInterceptor.Level.BODY
			// keep the auth token out of the logs
			redactHeader("authorization")
		})

		// Base URL comes from the sdk.report.base.url system property; service paths starting with
		// a slash resolve from the host root, not this path.
		val retrofit = Retrofit.Builder()
			.baseUrl(System.getProperty("sdk.report.base.url", "https://report.example/api/"))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
			.addConverterFactory(GsonConverterFactory.create())
			.client(client.build())
			.build()

		apiService = retrofit.create(ReportHttpService::class.java)
	}

	class UserAgentInterceptor : Interceptor {
		override fun intercept(chain: Interceptor.Chain): Response {
			// header() replaces any User-Agent, while addHeader() appends authorization.
			return chain.proceed(
				chain.request().newBuilder()
					.header("User-Agent", Build.DEVICE)
					.addHeader("authorization", NhSPManager.getToken())
					.build()
			)
		}
	}
}
